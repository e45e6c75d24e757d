/*
 * Opens the per-folder sort database when the process starts and closes it in onTerminate.
 */
package org.test.flashtest;

import android.app.Application;

import org.test.flashtest.browser.filesort.FileSortDatabase;

public class ImageViewerApp extends Application {
    /**
     * The per-folder sort store, opened once for the whole process.
     */
    public static FileSortDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // Opened in Application.onCreate, which runs before any activity, so ScrollMain can use it
        // from its very first read.
        database = new FileSortDatabase(this);
        database.open();
    }

    @Override
    public void onTerminate() {
        database.close();
        super.onTerminate();
    }
}
