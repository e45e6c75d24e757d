/*
 * Shows a sort-options dialog for one folder and reports the chosen sort to a SortCallback,
 * optionally keeping the choice as a per-folder record in a SortInfoStore. The constructor reads
 * the global sort preferences and starts a background LoadSortTask for the folder. showSortDialog
 * should follow, so that the dialog exists when that task's result arrives; a found record then
 * checks the apply-to-folder switch and replaces the shown values. The sort radios, two checkboxes
 * and the switch share one onClick that keeps dependent controls enabled or visible. Both dialog
 * buttons run one listener, and the button pressed picks ascending or descending. On confirm, a
 * SaveSortTask writes or deletes the folder record and then calls back with true and no array, or
 * with false and an eight-value array.
 */
package org.test.flashtest.browser.filesort;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rarextractor.zipfilereader2020.R;

import org.test.flashtest.ImageViewerApp;
import org.test.flashtest.browser.callback.ResultCallback;
import org.test.flashtest.browser.callback.SortCallback;
import org.test.flashtest.customview.roundcorner.RoundCornerDialogBuilder;
import org.test.flashtest.browser.dialog.DialogIcons;
import org.test.flashtest.pref.SortPrefs;
import org.test.flashtest.util.CommonTask3;
import org.test.flashtest.util.ErrorLogger;
import org.test.flashtest.util.StringUtil;
import org.test.flashtest.util.DeviceUtil;

/**
 * Acts as the single click listener for the switch, the sort radios and two checkboxes, so onClick
 * tells them apart by identity, type and view id.
 */
public class SortDialog implements View.OnClickListener {

    private Context context;
    private String path;
    /**
     * Receives the result: true with null when the choice was stored for the folder, otherwise
     * false with the eight sort values in the order okListener builds them.
     */
    private SortCallback<Boolean, Integer[]> callback;
    /**
     * Run only from the cancel listener, and only after the apply-to-folder switch was turned off
     * while this dialog was open.
     */
    private Runnable onDone;
    /**
     * Per-folder record storage; it stays null when it cannot be created, which turns off loading
     * and saving and leaves the switch disabled.
     */
    private SortInfoStore store;

    public SortDialog(Context context, String path, SortCallback<Boolean, Integer[]> callback, Runnable onDone) {
        this.context = context;
        this.path = path;
        this.callback = callback;
        this.onDone = onDone;
        try {
            // A failure here is only logged; the dialog then works from the global preferences
            // alone.
            store = new SortInfoStore(ImageViewerApp.database);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // Preferences are read before loading and before the views exist, since these fields seed
        // the views and are restored when the switch is turned off.
        loadPrefs(context);

        // The lookup runs in the background while the caller goes on to build the dialog.
        startLoading();
    }

    private RadioGroup sortRadioGroup;
    private RadioButton defaultRadio;
    private RadioButton nameRadio;
    private RadioButton dateRadio;
    private RadioButton sizeRadio;
    private RadioButton typeRadio;
    private CheckBox separateChk;
    private CheckBox folderUpChk;
    private CheckBox naturalSortChk;
    private CheckBox folderSortEnableChk;

    private SwitchCompat applyFolderSwitch;
    private View folderSortTopLine;
    private ViewGroup applyFolderLayout;
    private ViewGroup folderOnlyOptLayout;
    private RadioGroup sortFolderGroup;
    private RadioButton folderNameAscRadio;
    private RadioButton folderNameDescRadio;
    private CheckBox naturalFolderChk;

    private LayoutInflater inflater;
    private AlertDialog dialog;

    /**
     * Global preference values, assigned only in loadPrefs; initViews applies them at setup and
     * onClick restores them when the per-folder switch is turned off.
     */
    private int sortType;
    private boolean ascending;
    private boolean separateFolders;
    private boolean folderUpFirst;
    private boolean naturalSort;
    private boolean useFolderSort = false;
    private boolean folderNameAscend = false;
    private boolean folderNameNatural = false;

    /**
     * Created in initViews and shared by both dialog buttons, so setupDialog has to run before
     * either button can be pressed.
     */
    private DialogInterface.OnClickListener okListener;
    private String[] sortLabels;

    private void loadPrefs(Context context) {
        // 36 is the default-sort code, the same one okListener gives the default radio and
        // restoreSelection matches.
        sortType = SortPrefs.getInstance().getSortType(context, 36);
        // The reverse preference, read with a default of true, is kept as the ascending flag;
        // restoreSelection uses it only to pick the order label.
        ascending = SortPrefs.getInstance().getSortReverse(context, true);
        separateFolders = SortPrefs.getBoolean(context, "SORT_BASE_SEPARATE_KEY", true);
        folderUpFirst = SortPrefs.getBoolean(context, "SORT_BASE_FOLDERUP_KEY", true);
        naturalSort = SortPrefs.getBoolean(context, "SORT_NATURAL_SORT_KEY", false);

        useFolderSort = SortPrefs.getBoolean(context, "SORT_USE_FOLDER_SORT_OPT", false);
        folderNameAscend = SortPrefs.getBoolean(context, "SORT_FOLDER_NAME_ASCEND", false);
        folderNameNatural = SortPrefs.getBoolean(context, "SORT_FOLDER_NAME_NATUARAL_SORT", false);
    }

    /**
     * Set when the switch is turned off, so that cancelling the dialog afterwards still runs
     * onDone once; cleared when it is used.
     */
    private boolean cancelPending = false;

    /**
     * Without a store nothing is started, loadTask stays null and the switch is never enabled.
     */
    private void startLoading() {
        if (store != null) {
            ResultCallback<FileSortInfo> resultCallback = new ResultCallback<FileSortInfo>() {

                @Override
                public void run(FileSortInfo fileDetails) {
                    applyLoadedSettings(fileDetails);
                }

                public void applyLoadedSettings(FileSortInfo fileDetails) {
                    // Needs dialog to exist, so showSortDialog is expected to run before this
                    // lookup completes; once the dialog is no longer showing, the result is
                    // dropped.
                    if (dialog.isShowing()) {
                        // The switch is enabled only here, once the folder lookup has answered.
                        applyFolderSwitch.setEnabled(true);
                        // A null result means the folder has no record: the switch stays off and
                        // the views keep the global preferences.
                        if (fileDetails != null) {
                            applyFolderSwitch.setChecked(true);
                            // Overwrites the global-preference selection with the folder's stored
                            // values.
                            restoreSelection(
                                    context,
                                    fileDetails.sortType,
                                    sortLabels,
                                    fileDetails.separate,
                                    fileDetails.folderSortUp,
                                    fileDetails.ascending,
                                    fileDetails.naturalSort,
                                    fileDetails.useFolderSort,
                                    fileDetails.folderNameAscend,
                                    fileDetails.folderNatural);
                        } else {
                            applyFolderSwitch.setChecked(false);
                        }
                    }
                }

            };
            // Kept so that the cancel listener can stop it and drop its result.
            loadTask = new LoadSortTask(resultCallback);
            loadTask.startTask(path);
        }
    }

    private SaveSortTask saveTask;
    private LoadSortTask loadTask;

    /**
     * Cancels any save still pending, so only the latest write or delete runs its callback; a null
     * fileInfo deletes the folder's record.
     */
    private void saveSettings(String path, FileSortInfo fileInfo, Runnable runnable) {
        if (saveTask != null) {
            saveTask.cancel();
        }
        saveTask = new SaveSortTask(path, fileInfo, runnable);
        saveTask.startTask((Void) null);
    }

    /**
     * Writes or deletes the per-folder record off the main thread, then runs onDone from
     * onPostExecute.
     */
    private class SaveSortTask extends CommonTask3<Void, Void, Void> {
        private String path;
        private FileSortInfo settings;
        private Runnable onDone;

        public SaveSortTask(String path, FileSortInfo settings, Runnable onDone) {
            this.path = path;
            this.settings = settings;
            this.onDone = onDone;
        }

        @Override
        protected Void doInBackground(Void... args) {
            // With an empty path or no store nothing is written, yet onDone still runs afterwards.
            if (StringUtil.hasText(path) && store != null) {
                try {
                    // A record is passed to update; null removes the folder's record, so the
                    // folder falls back to the global preferences.
                    if (settings != null) {
                        store.update(settings);
                    } else {
                        store.delete(path);
                    }
                } catch (Exception e) {
                    // A storage error is only logged; onPostExecute still runs onDone.
                    ErrorLogger.log(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                // A save replaced through saveSettings has been cancelled, so only the latest save
                // reports back.
                if (!isCancelled()) {
                    if (onDone != null) {
                        onDone.run();
                    }
                }
            } finally {
                // Marks the inherited finished flag whether or not onDone ran or threw.
                finished.set(true);
            }
        }
    }

    private class LoadSortTask extends CommonTask3<String, Void, FileSortInfo> {
        private ResultCallback<FileSortInfo> callback;

        public LoadSortTask(ResultCallback<FileSortInfo> callback) {
            this.callback = callback;
        }

        @Override
        protected FileSortInfo doInBackground(String... params) {
            // params[0] is the folder path given to startTask; a null return is treated as the
            // folder having no record.
            return store.getByFolder(params[0]);
        }

        @Override
        protected void onPostExecute(FileSortInfo result) {
            super.onPostExecute(result);

            try {
                // A lookup cancelled by the dialog's cancel listener does not apply its result.
                if (!isCancelled()) {
                    callback.run(result);
                }
            } finally {
                finished.set(true);
            }
        }
    }

    /**
     * Called after construction; builds the views, buttons and cancel handling, then shows the
     * dialog and stores it in the field that applyLoadedSettings and onClick use.
     */
    public void showSortDialog() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.file_browser_sort_dialog, null, false);

        // Fills the view fields and okListener, which the button handlers below depend on.
        setupDialog(context, contentView);

        AlertDialog.Builder builder = new RoundCornerDialogBuilder(context);
        builder.setTitle(R.string.sort_type);
        builder.setView(contentView);
        // The positive button means ascending and the negative one descending; both defer to
        // okListener, which tells them apart by which.
        builder.setPositiveButton(R.string.ascending, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                okListener.onClick(dialog, which);
            }
        });
        builder.setNegativeButton(R.string.descending, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                okListener.onClick(dialog, which);
            }
        });
        // Cancelling stops the pending folder lookup; if the switch was turned off meanwhile,
        // onDone runs once and the flag is reset.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadTask != null) {
                    loadTask.cancel();
                }
                if (cancelPending) {
                    cancelPending = false;
                    onDone.run();
                }
            }
        });
        // The icon index depends on whether the device is a tablet.
        builder.setIcon(DialogIcons.getIcon(DeviceUtil.isTablet(context) ? 2 : 0));

        dialog = builder.create();
        dialog.show();
    }

    private void setupDialog(Context context, ViewGroup contentView) {
        // Labels in radio order (default, name, date, size, type); restoreSelection indexes them
        // the same way when it appends the order.
        sortLabels = new String[] { context.getString(R.string.popup_menitem_sort_default),
            context.getString(R.string.popup_menitem_sort_name),
            context.getString(R.string.popup_menitem_sort_date),
            context.getString(R.string.popup_menitem_sort_size),
            context.getString(R.string.popup_menitem_sort_type) };

        // All five radios are shown; a false entry would hide the matching radio in initViews.
        boolean[] sortShowFlags = new boolean[] { true, true, true, true, true };

        initViews(context, contentView, sortType, sortLabels, sortShowFlags, separateFolders, folderUpFirst, ascending, naturalSort, useFolderSort, folderNameAscend, folderNameNatural, callback);
    }

    /**
     * Binds the views, wires each interactive one to onClick, creates okListener, then applies the
     * given values through restoreSelection.
     */
    private void initViews(
            Context context,
            ViewGroup contentView,
            int sortType,
            String[] sortLabels,
            boolean[] sortShowFlags,
            boolean separateFolders,
            boolean folderUpFirst,
            boolean ascending,
            boolean naturalSort,
            boolean useFolderSort,
            boolean folderNameAscend,
            boolean folderNameNatural,
            final SortCallback<Boolean, Integer[]> callback) {

        separateChk = contentView.findViewById(R.id.separateChck);
        folderUpChk = contentView.findViewById(R.id.folderUpChk);
        naturalSortChk = contentView.findViewById(R.id.naturalSortChk);
        folderSortEnableChk = contentView.findViewById(R.id.folderSortEnableChk);

        folderOnlyOptLayout = contentView.findViewById(R.id.folderOnlySortOptLayout);
        sortFolderGroup = contentView.findViewById(R.id.sortFolderRG);
        folderNameAscRadio = contentView.findViewById(R.id.byNameFolderAscRadio);
        folderNameDescRadio = contentView.findViewById(R.id.byNameFolderDescRadio);
        naturalFolderChk = contentView.findViewById(R.id.naturalFolderSortChk);

        folderSortTopLine = contentView.findViewById(R.id.folderSortLayoutTopLine);
        applyFolderLayout = contentView.findViewById(R.id.applyFolderLayout);
        applyFolderLayout.setVisibility(View.VISIBLE);
        applyFolderSwitch = contentView.findViewById(R.id.applyFolderSwitch);
        // Disabled until the folder lookup answers in applyLoadedSettings.
        applyFolderSwitch.setEnabled(false);
        applyFolderSwitch.setOnClickListener(this);
        folderNameAscRadio.setText(context.getString(R.string.popup_menitem_sort_name) + "(" + context.getString(R.string.ascending) + ")");
        folderNameDescRadio.setText(context.getString(R.string.popup_menitem_sort_name) + "(" + context.getString(R.string.descending) + ")");
        // Ascending is the starting folder order; restoreSelection then applies the stored one.
        sortFolderGroup.check(folderNameAscRadio.getId());

        separateChk.setOnClickListener(this);
        // Reads the checkbox as inflated; restoreSelection later sets it and clicks a radio, which
        // can change this enabled state again.
        if (separateChk.isChecked()) {
            folderUpChk.setEnabled(true);
        } else {
            folderUpChk.setEnabled(false);
        }

        folderSortEnableChk.setOnClickListener(this);

        sortRadioGroup = contentView.findViewById(R.id.sortRG);

        defaultRadio = contentView.findViewById(R.id.byDefaultRadio);
        defaultRadio.setText(sortLabels[0]);
        defaultRadio.setOnClickListener(this);
        if (!sortShowFlags[0]) {
            defaultRadio.setVisibility(View.GONE);
        }

        nameRadio = contentView.findViewById(R.id.byNameRadio);
        nameRadio.setText(sortLabels[1]);
        nameRadio.setOnClickListener(this);
        if (!sortShowFlags[1]) {
            nameRadio.setVisibility(View.GONE);
        }

        dateRadio = contentView.findViewById(R.id.byDateRadio);
        dateRadio.setText(sortLabels[2]);
        dateRadio.setOnClickListener(this);
        if (!sortShowFlags[2]) {
            dateRadio.setVisibility(View.GONE);
        }

        sizeRadio = contentView.findViewById(R.id.bySizeRadio);
        sizeRadio.setText(sortLabels[3]);
        sizeRadio.setOnClickListener(this);
        if (!sortShowFlags[3]) {
            sizeRadio.setVisibility(View.GONE);
        }

        typeRadio = contentView.findViewById(R.id.byTypeRadio);
        typeRadio.setText(sortLabels[4]);
        typeRadio.setOnClickListener(this);
        if (!sortShowFlags[4]) {
            typeRadio.setVisibility(View.GONE);
        }

        // Reads every control when either button is pressed, then stores the choice for the folder
        // or hands it to the caller.
        okListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dlg, int which) {
                // The switch decides between saving a record for this folder and clearing the
                // folder's record.
                boolean useFolderPrefs = applyFolderSwitch.isChecked();
                int separate = separateChk.isChecked() ? 1 : 0;
                int folderUp = folderUpChk.isChecked() ? 1 : 0;
                int naturalSort = naturalSortChk.isChecked() ? 1 : 0;
                // Counts only while the checkbox is visible, so a checked but hidden box (default
                // sort, or folders not separated) yields 0.
                int folderSortEnabled = (folderSortEnableChk.getVisibility() == View.VISIBLE && folderSortEnableChk.isChecked()) ? 1 : 0;

                // 1 when the ascending folder radio is checked, 0 for descending.
                int folderAsc = (sortFolderGroup.getCheckedRadioButtonId() == folderNameAscRadio.getId()) ? 1 : 0;
                int naturalNameFolder = naturalFolderChk.isChecked() ? 1 : 0;

                int sortType;
                // Maps the checked radio to the codes 32 to 36, for example the date radio to 33;
                // with no radio checked the code is 0.
                switch (sortRadioGroup.getCheckedRadioButtonId()) {
                    case R.id.byNameRadio:
                        sortType = 32;
                        break;
                    case R.id.byDateRadio:
                        sortType = 33;
                        break;
                    case R.id.bySizeRadio:
                        sortType = 34;
                        break;
                    case R.id.byTypeRadio:
                        sortType = 35;
                        break;
                    case R.id.byDefaultRadio:
                        sortType = 36;
                        break;
                    default:
                        sortType = 0;
                        break;
                }
                // Example: the name radio with the Ascending button gives sortType 32 and asc 1,
                // so the array starts {32, 1, ...}.
                int asc = (which == DialogInterface.BUTTON_POSITIVE) ? 1 : 0;

                // Without a store nothing is saved and the values go straight to the caller.
                if (store == null) {
                    callback.onResult(
                            false,
                            new Integer[] {
                                sortType, asc, separate, folderUp, naturalSort,
                                folderSortEnabled, folderAsc, naturalNameFolder
                            });
                } else {
                    // 설정 스위치 상태값
                    if (useFolderPrefs) {
                        // 폴더 설정 저장.
                        FileSortInfo fileInfo = new FileSortInfo();
                        // The record is keyed by the dialog's folder path and holds the ints as
                        // booleans through toBoolean.
                        fileInfo.folder = path;
                        fileInfo.ascending = toBoolean(asc);
                        fileInfo.sortType = sortType;
                        fileInfo.separate = toBoolean(separate);
                        fileInfo.folderSortUp = toBoolean(folderUp);
                        fileInfo.naturalSort = toBoolean(naturalSort);
                        fileInfo.useFolderSort = toBoolean(folderSortEnabled);
                        fileInfo.folderNameAscend = toBoolean(folderAsc);
                        fileInfo.folderNatural = toBoolean(naturalNameFolder);
                        // Once the save completes, the caller gets true and a null array.
                        saveSettings(path,
                                fileInfo,
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        callback.onResult(true, null);
                                    }
                                });
                    } else {
                        // 기본 설정과 동일하므로 폴더 설정이 되어 있을 경우 삭제해준다.
                        saveSettings(path, null, new Runnable() {

                            @Override
                            public void run() {
                                // Runs after the folder's record, if any, has been deleted; the
                                // eight values keep the order used above.
                                callback.onResult(false, new Integer[] { sortType, asc, separate, folderUp, naturalSort, folderSortEnabled, folderAsc, naturalNameFolder });
                            }
                        });
                    }
                }

            }

        };

        // Applies the global preferences as the first selection; a folder record found later
        // replaces them through applyLoadedSettings.
        restoreSelection(context, sortType, sortLabels, separateFolders, folderUpFirst, ascending, naturalSort, useFolderSort, folderNameAscend, folderNameNatural);
    }

    /**
     * Only 1 maps to true; 0 and any other value map to false.
     */
    private boolean toBoolean(int value) {
        return value == 1;
    }

    /**
     * Puts the given values into the views; called at setup, when a folder record loads and when
     * the switch is turned off.
     */
    private void restoreSelection(
            Context context,
            int sortType,
            String[] sortLabels,
            boolean separateFolders,
            boolean folderUpFirst,
            boolean ascending,
            boolean naturalSort,
            boolean useFolderSort,
            boolean folderNameAscend,
            boolean folderNameNatural) {
        String order;
        // ascending only picks the label suffix; which radio gets checked does not depend on it.
        if (ascending) {
            order = context.getString(R.string.ascending);
        } else {
            order = context.getString(R.string.descending);
        }

        // performClick runs onClick, which sets the enabled state of the dependent checkboxes for
        // the chosen sort from the separate state restored first. Non-default labels get the
        // current order appended, for example "Name(Ascending)".
        separateChk.setChecked(separateFolders);
        switch (sortType) {
            case 36:
                // keeps the dialog open when the default radio is selected programmatically
                defaultRadio.setTag(defaultRadio.getId(), "NoClose");
                // The click checks the radio and runs onClick's default branch, which clears the
                // tag and disables the separate, folder-first and natural checkboxes.
                defaultRadio.performClick();
                break;
            case 32:
                nameRadio.setText(sortLabels[1] + "(" + order + ")");
                nameRadio.performClick();
                break;
            case 33:
                dateRadio.setText(sortLabels[2] + "(" + order + ")");
                dateRadio.performClick();
                break;
            case 34:
                sizeRadio.setText(sortLabels[3] + "(" + order + ")");
                sizeRadio.performClick();
                break;
            case 35:
                typeRadio.setText(sortLabels[4] + "(" + order + ")");
                typeRadio.performClick();
                break;
            // An unmatched code, such as 0, clicks no radio and leaves the current selection.
            default:
                break;
        }

        // Set after the radio click, which only changes these checkboxes' enabled state, not their
        // checked state.
        folderUpChk.setChecked(folderUpFirst);
        naturalSortChk.setChecked(naturalSort);

        // Folder-only ordering is offered for every sort except the default, while folders are
        // separated. Its options panel and the top separator line are shown one at a time, never
        // together.
        boolean supportFolderSort = (sortType != 36 && separateFolders);
        // Example: sortType 33 with folders separated and useFolderSort false shows an unchecked
        // folder-sort box, hides the panel and shows the line.
        if (supportFolderSort) {
            folderSortEnableChk.setVisibility(View.VISIBLE);

            if (useFolderSort) {
                folderSortEnableChk.setChecked(true);
                folderOnlyOptLayout.setVisibility(View.VISIBLE);
                folderSortTopLine.setVisibility(View.GONE);
            } else {
                folderSortEnableChk.setChecked(false);
                folderOnlyOptLayout.setVisibility(View.GONE);
                folderSortTopLine.setVisibility(View.VISIBLE);
            }
        } else {
            folderSortEnableChk.setVisibility(View.GONE);
            folderSortEnableChk.setChecked(false);
            folderOnlyOptLayout.setVisibility(View.GONE);
            folderSortTopLine.setVisibility(View.VISIBLE);
        }
        // The folder-only options are restored even while their panel is hidden, so they show the
        // stored values once the user enables it.
        naturalFolderChk.setChecked(folderNameNatural);
        if (folderNameAscend) {
            sortFolderGroup.check(folderNameAscRadio.getId());
        } else {
            sortFolderGroup.check(folderNameDescRadio.getId());
        }
    }

    /**
     * Changes only view states, except that turning the switch off deletes the folder record and a
     * user's tap on the default radio confirms the dialog.
     */
    @Override
    public void onClick(View v) {
        // Cleared only by the NoClose tag, so a user's tap on the default radio confirms at once,
        // while restoreSelection's programmatic click does not.
        boolean close = true;
        if (applyFolderSwitch == v) {
            // Turning the switch on does nothing here; the record is written only when a button is
            // pressed.
            if (!applyFolderSwitch.isChecked()) {
                // on&off switch 적용. - 해당 폴더의 설정을 삭제.
                cancelPending = true;
                // Deletes the record at once with no completion callback; cancelPending lets a
                // later cancel still run onDone.
                saveSettings(path, null, null);
                // restore default settings
                restoreSelection(this.context, sortType, sortLabels, separateFolders, folderUpFirst, ascending, naturalSort, useFolderSort, folderNameAscend, folderNameNatural);
            }
        } else if (v instanceof RadioButton) {
            RadioButton rb = (RadioButton) v;
            if (v.getId() == R.id.byDefaultRadio) {
                // defaultRadio 만 선택시 자동으로 Dialog 를 종료 시켜주기 위해서.
                if (("NoClose").equals(v.getTag(v.getId()))) {
                    v.setTag(v.getId(), null);
                    close = false;
                }
                if (rb.isChecked()) {
                    // The default sort uses none of the options, so they are disabled and the
                    // folder-only controls hidden.
                    separateChk.setEnabled(false);
                    folderUpChk.setEnabled(false);
                    naturalSortChk.setEnabled(false);
                    folderSortEnableChk.setChecked(false);
                    folderSortEnableChk.setVisibility(View.GONE);
                    folderOnlyOptLayout.setVisibility(View.GONE);
                    folderSortTopLine.setVisibility(View.VISIBLE);

                    if (dialog != null && close) {
                        final Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (okButton != null) {
                            // After 300 ms the positive button is clicked, so choosing default
                            // confirms as ascending through okListener.
                            okButton.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        okButton.performClick();
                                    } catch (Exception e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            }, 300);
                        }
                    }
                }
            } else if (v.getId() == R.id.byTypeRadio) {
                // type 의 경우에는 folderUpChk 만 enable
                if (rb.isChecked()) {
                    // Type sort leaves only folder-first editable; the folder-sort box appears if
                    // folders are already separated.
                    separateChk.setEnabled(false);
                    folderUpChk.setEnabled(true);
                    naturalSortChk.setEnabled(false);
                    if (separateChk.isChecked()) {
                        folderSortEnableChk.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Name, date and size allow separating folders; folder-first and the folder-sort
                // box follow the separate box, and natural order is offered only for name.
                if (rb.isChecked()) {
                    separateChk.setEnabled(true);
                    if (separateChk.isChecked()) {
                        folderUpChk.setEnabled(true);
                        folderSortEnableChk.setVisibility(View.VISIBLE);
                    }
                    if (v.getId() == R.id.byNameRadio) {
                        naturalSortChk.setEnabled(true);
                    } else {
                        naturalSortChk.setEnabled(false);
                    }
                }
            }
        } else if (v instanceof CheckBox) {
            CheckBox cb = (CheckBox) v;
            if (cb.getId() == R.id.separateChck) {
                // Unchecking separate also clears folder-first and the folder-only sort, so
                // okListener reports both as 0.
                if (cb.isChecked()) {
                    folderUpChk.setEnabled(true);
                    folderSortEnableChk.setVisibility(View.VISIBLE);
                } else {
                    folderUpChk.setChecked(false);
                    folderUpChk.setEnabled(false);
                    folderSortEnableChk.setChecked(false);
                    folderSortEnableChk.setVisibility(View.GONE);
                    folderOnlyOptLayout.setVisibility(View.GONE);
                    folderSortTopLine.setVisibility(View.VISIBLE);
                }
            } else if (cb.getId() == R.id.folderSortEnableChk) {
                // Shows the folder-only panel in place of the separator line, or the line in place
                // of the panel.
                if (cb.isChecked()) {
                    folderOnlyOptLayout.setVisibility(View.VISIBLE);
                    folderSortTopLine.setVisibility(View.GONE);
                } else {
                    folderOnlyOptLayout.setVisibility(View.GONE);
                    folderSortTopLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
