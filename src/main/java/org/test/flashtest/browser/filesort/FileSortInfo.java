/*
 * Plain holder for one folder's sort settings, matching one table row; the two-argument
 * constructor sets id and folder when a row is read back.
 */
package org.test.flashtest.browser.filesort;

public class FileSortInfo {
    public int id;
    public String folder;
    public int sortType;
    public boolean ascending;
    public boolean separate;
    public boolean folderSortUp;
    public boolean naturalSort;
    public boolean useFolderSort = false;
    public boolean folderNameAscend = false;
    public boolean folderNatural = false;

    public FileSortInfo() {
    }

    public FileSortInfo(int id, String folder) {
        this.id = id;
        this.folder = folder;
    }
}
