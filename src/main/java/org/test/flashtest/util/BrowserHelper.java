/*
 * Keeps one instance, made on first use; getInstance is synchronized so that two first calls at
 * once still create only one.
 */
package org.test.flashtest.util;

import android.content.Context;

/**
 * The browser's shared resources, created once for the application.
 */
public class BrowserHelper {
    private static BrowserHelper instance;

    private BrowserHelper() {
    }

    public static synchronized BrowserHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BrowserHelper();
        }
        return instance;
    }
}
