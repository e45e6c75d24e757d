/*
 * Holds a FileFilter that leaves hidden entries out of listings.
 */
package org.test.flashtest.browser;

import java.io.File;
import java.io.FileFilter;

/**
 * Holds the browser's file filter; the browser screen itself is ScrollMain.
 */
public class FileBrowserActivity {

    /**
     * Leaves out hidden entries, whose names start with '.'.
     */
    public static class HiddenFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            // Only the name counts: ".nomedia" is left out, while a hidden file whose name has no
            // leading dot stays.
            return !file.getName().startsWith(".");
        }
    }
}
