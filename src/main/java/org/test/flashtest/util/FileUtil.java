/*
 * File helpers for extensions and folder entry counts.
 */
package org.test.flashtest.util;

import android.content.Context;

import java.io.File;

import org.test.flashtest.browser.FileItem;

public class FileUtil {

    /**
     * The part of the name after its last '.', in lower case; "" when there is none.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        // lastIndexOf takes the last dot: "a.tar.GZ" gives "gz", ".nomedia" gives "nomedia", and
        // "name." gives an empty string.
        int pos = name.lastIndexOf('.');
        if (pos < 0) {
            return "";
        }
        return name.substring(pos + 1).toLowerCase();
    }

    /**
     * Counts the entries of the item's folder into item.childCount.
     */
    public static void loadFolderInfo(Context context, FileItem item) {
        String[] names = item.file.list();
        // list() gives null when the file is not a folder or cannot be read, and that counts as 0.
        item.childCount = (names != null) ? names.length : 0;
    }
}
