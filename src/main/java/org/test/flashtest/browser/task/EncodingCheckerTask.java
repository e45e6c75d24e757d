/*
 * Runs charset detection for one file off the main thread and hands the result to a callback on
 * the main thread. startCheck launches it on the shared pool through CommonTask.startTask, and
 * stopCheck cancels it with interruption. The callback always receives a non-null string.
 */
package org.test.flashtest.browser.task;

import android.content.Context;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;

import org.test.flashtest.browser.callback.ResultCallback;
import org.test.flashtest.util.CommonTask;
import org.test.flashtest.util.ErrorLogger;

/**
 * Detects a text file's charset in the background and reports its name, or "" when the file
 * cannot be read or its charset is not recognised. A stopped check reports nothing.
 */
public class EncodingCheckerTask extends CommonTask<Void, Void, String> {
    private File file;
    private ResultCallback<String> callback;

    public EncodingCheckerTask(Context context, File file, ResultCallback<String> callback) {
        this.file = file;
        this.callback = callback;
    }

    public void startCheck() {
        startTask();
    }

    public void stopCheck() {
        cancel(true);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String charset = UniversalDetector.detectCharset(file);
            return charset != null ? charset : "";
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Checked again so that a check stopped late never reaches the callback.
        if (!isCancelled()) {
            callback.run(result);
        }
    }
}
