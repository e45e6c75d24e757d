/*
 * Builds a list row from a File. The constructor copies the file's name into both name and title
 * and derives openType from the file. type and childCount stay at 0 until callers set them.
 */
package org.test.flashtest.browser;

import java.io.File;

import org.test.flashtest.common.FileEntry;
import org.test.flashtest.util.FileUtil;

/**
 * One row of the file list. openType is the code that FileClickHandler dispatches on.
 */
public class FileItem extends FileEntry {
    public File file;
    public String name;
    /**
     * 1 a file, 2 a folder.
     */
    public int type;
    /**
     * Number of entries of a folder, set by FileUtil.loadFolderInfo.
     */
    public int childCount;

    public FileItem(File file) {
        this.file = file;
        this.name = file.getName();
        this.title = this.name;
        this.openType = openTypeOf(file);
    }

    /**
     * Folders are tested first, so a folder named "photos.zip" gets 128. The extension arrives in
     * lower case, so "IMG.JPG" gets 32. An unlisted extension, or no extension at all, gives 0.
     */
    private static int openTypeOf(File file) {
        if (file.isDirectory()) {
            return 128;
        }
        String ext = FileUtil.getExtension(file);
        if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z")) {
            return 16;
        } else if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp")) {
            return 32;
        } else if (ext.equals("pdf")) {
            return 33;
        } else if (ext.equals("apk")) {
            return 35;
        } else if (ext.equals("htm") || ext.equals("html")) {
            return 36;
        } else if (ext.equals("001")) {
            return 113;
        }
        return 0;
    }
}
