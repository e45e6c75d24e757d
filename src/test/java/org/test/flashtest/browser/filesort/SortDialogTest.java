/*
 * Robolectric tests of the sort dialog opened from ScrollMain's sort_button. They click its radios
 * and checkboxes, close it, then check the list order, the sort type and reverse flag stored in
 * SortPrefs, and the per-folder row kept in SortInfoStore. Other tests check which options are
 * shown or enabled. Every click is followed by an idle, so the dialog's posted work and any
 * relisting finish before the asserts.
 */
package org.test.flashtest.browser.filesort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.test.flashtest.Screens.at;
import static org.test.flashtest.Screens.idle;
import static org.test.flashtest.Screens.rows;
import static org.test.flashtest.Screens.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.rarextractor.zipfilereader2020.R;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.test.flashtest.ImageViewerApp;
import org.test.flashtest.ScrollMain;
import org.test.flashtest.Screens;
import org.test.flashtest.pref.SortPrefs;

@RunWith(RobolectricTestRunner.class)
public class SortDialogTest {
    /**
     * These are the expected rows for folder(): DEFAULT_ORDER is name order, and BY_SIZE follows
     * the sizes b 10, c 20, a 30; sub stays first in both.
     */
    private static final List<String> DEFAULT_ORDER = Arrays.asList("sub", "a.txt", "b.txt", "c.txt");
    private static final List<String> BY_SIZE = Arrays.asList("sub", "b.txt", "c.txt", "a.txt");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * sub/, a.txt (30 bytes), b.txt (10), c.txt (20).
     */
    private File folder(String name) throws IOException {
        File dir = tmp.newFolder(name);
        new File(dir, "sub").mkdir();
        Screens.write(dir, "a.txt", 30);
        Screens.write(dir, "b.txt", 10);
        Screens.write(dir, "c.txt", 20);
        return dir;
    }

    private static AlertDialog openDialog(ScrollMain main) {
        main.findViewById(R.id.sort_button).performClick();
        idle();
        // Robolectric keeps the latest shown AlertDialog, which is the one just opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static CompoundButton button(AlertDialog dialog, int id) {
        return (CompoundButton) dialog.findViewById(id);
    }

    @Test
    public void aChosenOrderIsSavedAndTheListReadAgain() throws IOException {
        ScrollMain main = start(at(folder("f")));
        AlertDialog dialog = openDialog(main);
        click(dialog, R.id.byNameRadio);
        // The negative button closes the dialog, and the chosen order still applies: the list is
        // relisted as c, b, a.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals(Arrays.asList("sub", "c.txt", "b.txt", "a.txt"), rows(main));
        // The choice is stored as sort type 32 with reverse off, and the reopened dialog shows it
        // checked.
        assertEquals(32, SortPrefs.getInstance().getSortType(main, 0));
        assertFalse(SortPrefs.getInstance().getSortReverse(main, true));
        dialog = openDialog(main);
        assertTrue(button(dialog, R.id.byNameRadio).isChecked());
        // The radio label shows the direction; for the stored choice it reads Name(Descending).
        assertEquals("Name(Descending)", button(dialog, R.id.byNameRadio).getText().toString());
    }

    @Test
    public void tappingDefaultConfirmsTheDialog() throws IOException {
        // This is stored before start, so the first listing already follows size.
        SortPrefs.getInstance().setSortType(RuntimeEnvironment.getApplication(), 34);
        ScrollMain main = start(at(folder("f")));
        assertEquals(BY_SIZE, rows(main));
        AlertDialog dialog = openDialog(main);
        click(dialog, R.id.byDefaultRadio);
        // The default radio closes the dialog on its own after a delay; idleFor moves the looper
        // clock 300 ms so the delayed close runs, then idle delivers the relisting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(DEFAULT_ORDER, rows(main));
        // After choosing default, the stored type goes from 34 to 36.
        assertEquals(36, SortPrefs.getInstance().getSortType(main, 0));
    }

    @Test
    public void folderSettingsApplyToThatFolderUntilSwitchedOff() throws IOException {
        File dir = folder("f");
        ScrollMain main = start(at(dir));
        AlertDialog dialog = openDialog(main);
        // With the folder switch on, the size order is saved for this folder instead of globally.
        click(dialog, R.id.applyFolderSwitch);
        click(dialog, R.id.bySizeRadio);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        SortInfoStore store = new SortInfoStore(ImageViewerApp.database);
        assertEquals(BY_SIZE, rows(main));
        // The row is keyed by the folder's absolute path.
        assertNotNull(store.getByFolder(dir.getAbsolutePath()));
        // A different folder opened afterwards keeps the default order.
        assertEquals(DEFAULT_ORDER, rows(start(at(folder("other")))));

        dialog = openDialog(main);
        assertTrue(button(dialog, R.id.applyFolderSwitch).isChecked());
        assertTrue(button(dialog, R.id.bySizeRadio).isChecked());
        assertEquals("Size(Ascending)", button(dialog, R.id.bySizeRadio).getText().toString());

        // Switching off deletes the folder row at once, before the dialog closes, and resets the
        // radio to default.
        click(dialog, R.id.applyFolderSwitch);
        assertNull(store.getByFolder(dir.getAbsolutePath()));
        assertTrue(button(dialog, R.id.byDefaultRadio).isChecked());
        // Cancelling still relists, and with the row gone the folder falls back to the default
        // order.
        dialog.cancel();
        idle();
        assertEquals(DEFAULT_ORDER, rows(main));
    }

    @Test
    public void optionsFollowTheChosenSort() throws IOException {
        AlertDialog dialog = openDialog(start(at(folder("f"))));
        click(dialog, R.id.byNameRadio);
        // Choosing name turns separate on and shows the folder sort checkbox; checking that box
        // reveals the folder-only options.
        assertTrue(button(dialog, R.id.separateChck).isChecked());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.folderSortEnableChk).getVisibility());
        click(dialog, R.id.folderSortEnableChk);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.folderOnlySortOptLayout).getVisibility());

        // Turning separate off clears and disables folderUp and hides both folder sort views.
        click(dialog, R.id.separateChck);
        CompoundButton folderUp = button(dialog, R.id.folderUpChk);
        assertFalse(folderUp.isChecked() || folderUp.isEnabled());
        assertEquals(View.GONE, dialog.findViewById(R.id.folderSortEnableChk).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.folderOnlySortOptLayout).getVisibility());

        // Type sort leaves separate and natural sort disabled.
        click(dialog, R.id.byTypeRadio);
        assertFalse(button(dialog, R.id.separateChck).isEnabled());
        assertFalse(button(dialog, R.id.naturalSortChk).isEnabled());
    }
}
