/*
 * Screen opened with a data URI that offers to open the target file or show its folder in
 * ScrollMain. onResume first disables both buttons. It finishes at once if there is no URI or the
 * intent has any category. For file: URIs it enables the buttons and clicks open automatically
 * when the path names an existing regular file. onClick starts ScrollMain with the chosen folder
 * and then always finishes.
 */
package org.test.flashtest.webbrowser;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.rarextractor.zipfilereader2020.R;

import java.io.File;
import java.util.Set;

import org.test.flashtest.ScrollMain;
import org.test.flashtest.util.ContextUtil;
import org.test.flashtest.util.ErrorLogger;
import org.test.flashtest.util.StringUtil;

public class WebBrowserDownloadActivity extends AppCompatActivity implements
        View.OnClickListener {
    private final String tag = WebBrowserDownloadActivity.class.getSimpleName();
    private TextView messageText;
    private TextView openButton;
    private TextView folderButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no support action bar, the title is cleared instead.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        else
            setTitle("");

        setContentView(R.layout.webbrowser_download);

        messageText = findViewById(R.id.messageTitle);
        openButton = findViewById(R.id.btn_open_file);
        folderButton = findViewById(R.id.btn_display_directory);

        messageText.setText(getString(R.string.file_opens));

        openButton.setText(getString(R.string.file_info_file));
        folderButton.setText(getString(R.string.file_info_folder));

        openButton.setOnClickListener(this);
        folderButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Both buttons start disabled on every resume, and only the file-scheme branch below
            // enables them again, so other schemes show an inert screen.
            openButton.setEnabled(false);
            folderButton.setEnabled(false);

            Intent intent = getIntent();
            String type = intent.getType();
            ErrorLogger.debug(tag, "intent type:" + type);
            Uri data = intent.getData();
            if (data == null) {
                finish();
                return;
            }
            String path = data.getPath();
            String scheme = data.getScheme();
            String action = intent.getAction();
            String intentScheme = intent.getScheme();
            ErrorLogger.debug(tag, action);
            ErrorLogger.debug(tag, intentScheme);

            // Any non-null category set closes the screen; the loop logs only the first category
            // before breaking.
            Set<String> cats = intent.getCategories();
            if (cats != null) {
                for (String cat : cats) {
                    ErrorLogger.debug(tag, "category:" + cat);
                    break;
                }
                // For example, an intent carrying a browsable category ends here without showing
                // anything.
                finish();
                return;
            } else {
                ErrorLogger.debug(tag, "intent data:" + data);
                ErrorLogger.debug(tag, "intent data host:" + data.getHost());
                ErrorLogger.debug(tag, "intent data path:" + path);
                ErrorLogger.debug(tag,
                        "intent data authority:" + data.getAuthority());
                if ("file".equals(scheme)) {
                    folderButton.setEnabled(true);
                    openButton.setEnabled(true);
                    messageText.setText(getString(R.string.file_opens) + "\n" + path);
                    // open file immediately
                    if (StringUtil.isNotEmpty(path)) {
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            // performClick runs onClick synchronously, which starts ScrollMain and
                            // finishes this activity, so nothing more should run afterwards.
                            openButton.performClick();
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (openButton == v) {
                // The path is read again from the intent rather than taken from onResume.
                Uri data = getIntent().getData();
                if (data != null) {
                    String path = data.getPath();
                    File file = new File(path);
                    // An existing path goes to openFile, even a directory. A missing one goes to
                    // openDirectory, which falls back to the parent string: a missing
                    // /sdcard/Download/a.zip opens /sdcard/Download.
                    if (file.exists())
                        openFile(file);
                    else
                        openDirectory(file);
                }
            } else if (folderButton == v) {
                Uri data = getIntent().getData();
                // The URI is not checked here; a null one throws, and the catch logs the error
                // before finishing.
                String path = data.getPath();
                File file = new File(path);
                // The folder button does nothing for a path that no longer exists.
                if (file.exists())
                    openDirectory(file);
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        } finally {
            // The activity closes after either button, including after an error.
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's configuration settings when the device configuration changes.
        ContextUtil.applyConfiguration(this);
    }

    private void openDirectory(File file) {
        String path;
        // A directory is shown directly and a file shows its parent, so /sdcard/Download/a.zip
        // gives /sdcard/Download.
        if (file.isDirectory())
            path = file.getAbsolutePath();
        else
            path = file.getParent();

        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ScrollMain.class);
        intent.putExtra("startpath", path);
        // The same folder is used as both start path and browser root, so browsing begins at that
        // folder and is rooted there.
        intent.putExtra("browserroot", path);

        startActivity(intent);
    }

    private void openFile(File file) {
        String path;
        if (file.isDirectory())
            path = file.getAbsolutePath();
        else
            path = file.getParent();

        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ScrollMain.class);
        intent.putExtra("startpath", path);
        intent.putExtra("browserroot", path);
        // The "lauchfile" key, spelled as ScrollMain reads it, passes only the file name; together
        // with startpath it identifies the file inside the folder.
        intent.putExtra("lauchfile", file.getName());

        startActivity(intent);
    }
}
