/*
 * Writes exceptions and debug text to the Android log, with exceptions under one fixed tag.
 */
package org.test.flashtest.util;

import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "FlashTest";

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void error(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void debug(String tag, String msg) {
        // valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
