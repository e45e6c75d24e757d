/*
 * Opens a tapped file in whichever viewer its open-type code selects, or else shows it in the file
 * browser. openFile and handleAction both go through performAction, which dispatches on the code.
 * When no in-app action applies it returns false, and handleAction then starts the browser at the
 * file's folder. For text files with an unmatched code, an asynchronous encoding check, held in
 * encodingTask, can open the text viewer instead. Every path first checks isActive() from the base
 * helper.
 */
package org.dalvero.astrotheme.sub;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.rarextractor.zipfilereader2020.R;

import java.io.File;

import org.dalvero.astrotheme.activity.BaseActivity;
import org.dalvero.astrotheme.host.BrowserHost;
import org.test.flashtest.ScrollMain;
import org.test.flashtest.browser.callback.ResultCallback;
import org.test.flashtest.browser.file.core.FileSorter;
import org.test.flashtest.browser.task.EncodingCheckerTask;
import org.test.flashtest.common.AppConfig;
import org.test.flashtest.common.FileEntry;
import org.test.flashtest.util.ContextUtil;
import org.test.flashtest.util.ErrorLogger;
import org.test.flashtest.util.FileUtil;
import org.test.flashtest.util.StringUtil;
import org.test.flashtest.util.ToastUtil;

public class FileClickHandler extends BaseHelper {
    /**
     * Holds at most one pending encoding check; a new check stops the previous one before
     * replacing it.
     */
    private EncodingCheckerTask encodingTask;

    public FileClickHandler(BrowserHost host, RecyclerView listView) {
        super(host, listView);
    }

    /**
     * Only item.openType and srcFile decide the outcome; f is not read.
     */
    public void openFile(File f, FileEntry item, File srcFile, View view, FileSorter sorter) {
        if (isActive()) {
            handleAction(item.openType, srcFile, view, sorter);
        }
    }

    public void handleAction(final int action, File srcFile, View view, FileSorter sorter) {
        if (isActive()) {
            if (!performAction(action, srcFile, view, sorter)) {
                openInBrowser(srcFile);
            }
        }
    }

    // returns false when the file should be opened in the browser instead
    private boolean performAction(final int action, File srcFile, View view, FileSorter sorter) {
        // Stays true wherever the file is handled here; only the group masking to 80, code 128,
        // and a split file whose .002 part exists set it to false.
        boolean ret = true;
        BaseActivity activity = getActivity();
        //viewer
        {
            // Exact codes and masked groups are tested in this order, so earlier tests win. For
            // example, 96 and 97 reach the dictionary before the 96 group takes the rest (100 &
            // 0xf0 = 96 goes to viewRecommended). Codes 33, 35 and 36 mask to 32, which no group
            // tests, so they reach their own exact checks.
            if (action == 32) {
                ContextUtil.viewImage(activity, srcFile, true);
            } else if ((action & 0xf0) == 16) {
                ContextUtil.viewArchive(activity, srcFile, sorter, true, view);
            } else if ((action & 0xf0) == 48) {
                ContextUtil.viewText(activity, srcFile, true);
            } else if ((action & 0xf0) == 64) {
                ContextUtil.viewHexText(activity, srcFile, true);
            } else if ((action & 0xf0) == 80) {
                ret = false;
            } else if (action == 128) {
                ret = false;
            } else if (action == 96 || action == 97) {
                ContextUtil.viewDictionary(activity, srcFile, true);
            } else if ((action & 0xf0) == 96) {
                ContextUtil.viewRecommended(activity, srcFile, action, true);
            } else if (action == 33) {
                ContextUtil.viewPdf(activity, srcFile, true);
            } else if (action == 35) {
                // Set when the activity's launch intent has bit 1 of its flags on; a message is
                // then shown and the install is skipped.
                boolean installBlocked = false;
                try {
                    if (activity != null && activity.getLaunchIntent() != null
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                            && (activity.getLaunchIntent().getFlags() & 1) != 0) {
                        ToastUtil.show(activity, R.string.msg_clicking_install_not_work_when_using_screenfilter, Toast.LENGTH_LONG);
                        installBlocked = true;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    // A failure while reading the launch intent lets the install go ahead.
                    installBlocked = false;
                }
                if (!installBlocked) {
                    ContextUtil.installApk(activity, srcFile, false);
                }
            } else if (action == 36) {
                ContextUtil.viewHtml(activity, srcFile, false);
            } else if (action == 113) {
                // Builds the second part's name by replacing the last extension with .002, so
                // movie.001 gives movie.002. If the name has no dot after its first character, the
                // part name stays empty.
                String name = srcFile.getName();
                int pos = name.lastIndexOf('.');
                String partName2 = "";
                if (pos > 0) {
                    partName2 = name.substring(0, pos) + ".002";
                }
                File partFile2 = new File(srcFile.getParentFile(), partName2);
                // Opens the file externally unless both it and its .002 sibling are existing
                // regular files; in that case the false result sends the pair to the browser.
                if (!srcFile.exists() || !srcFile.isFile() || !partFile2.exists() || !partFile2.isFile()) {
                    ContextUtil.openExternal(activity, srcFile, false);
                } else {
                    ret = false;
                }
            } else {
                // check encoding
                String ext = FileUtil.getExtension(srcFile);
                // Any earlier check is stopped first, so only the latest file's result opens a
                // viewer.
                if (AppConfig.getInstance().autoDetectEncoding && ContextUtil.isTextExtension(ext)) {
                    cancelEncodingCheck();
                    checkEncoding(srcFile);
                } else {
                    ContextUtil.openExternal(activity, srcFile, false);
                }
            }
        }
        return ret;
    }

    /**
     * The browser starts rooted at the file's folder, or at the file itself if it is a directory,
     * and gets the file name under the "lauchfile" key. It does nothing if there is no activity or
     * the file no longer exists.
     */
    private void openInBrowser(File srcFile) {
        if (getActivity() != null && srcFile.exists()) {
            String dir = (srcFile.isDirectory()) ? srcFile.getAbsolutePath() : srcFile.getParent();
            Intent i = new Intent();
            i.setClass(getActivity(), ScrollMain.class);
            i.putExtra("startpath", dir);
            i.putExtra("browserroot", dir);
            i.putExtra("lauchfile", srcFile.getName());
            getActivity().startActivity(i);
        }
    }


    /**
     * The text viewer opens only if the detected encoding is non-empty and the helper is still
     * active when the callback runs.
     */
    void checkEncoding(final File f) {
        if (encodingTask != null) {
            encodingTask.stopCheck();
        }
        if (isActive()) {
            encodingTask = new EncodingCheckerTask(getActivity(), f, new ResultCallback<String>() {
                @Override
                public void run(String result) {
                    onEncoding(result);
                }

                public void onEncoding(String encoding) {
                    if (StringUtil.isNotEmpty(encoding)) {
                        if (isActive()) {
                            ContextUtil.viewTextWithEncoding(getActivity(), f, encoding, true);
                        }
                    }
                }
            });
            encodingTask.startCheck();
        }
    }

    private void cancelEncodingCheck() {
        if (encodingTask != null) {
            encodingTask.stopCheck();
            encodingTask = null;
        }
    }
}
