/*
 * Extends File so that isDirectory, length and lastModified, which FileSorter's comparisons read
 * again and again, cost three disk reads at construction and none afterwards. Setting cache to
 * null sends all three back to the disk.
 */
package org.test.flashtest.browser.file.core;

import java.io.File;

/**
 * A File whose attributes that sorting reads are looked up once. While cache is set they are
 * answered from it; once it is cleared they are read from the disk again.
 */
public class CachedFile extends File {
    public Attributes cache;

    public CachedFile(File dir, String name) {
        super(dir, name);
        cache = new Attributes(super.isDirectory(), super.length(), super.lastModified());
    }

    @Override
    public boolean isDirectory() {
        // The field is read once into c, so if cache is cleared between the check and the use,
        // this never dereferences null.
        Attributes c = cache;
        return c != null ? c.directory : super.isDirectory();
    }

    @Override
    public long length() {
        Attributes c = cache;
        return c != null ? c.length : super.length();
    }

    @Override
    public long lastModified() {
        Attributes c = cache;
        return c != null ? c.lastModified : super.lastModified();
    }

    public static class Attributes {
        final boolean directory;
        final long length;
        final long lastModified;

        Attributes(boolean directory, long length, long lastModified) {
            this.directory = directory;
            this.length = length;
            this.lastModified = lastModified;
        }
    }
}
