/*
 * Holds the current sort settings and the FileSorter built from them. load reads every option from
 * SortPrefs, falling back to its default, then calls apply without saving. apply builds the sorter
 * for the chosen mode and, when save is set, writes the options back. apply only replaces sorter;
 * the public option fields change only in load.
 */
package org.dalvero.astrotheme.sub;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import org.dalvero.astrotheme.host.BrowserHost;
import org.test.flashtest.browser.file.core.FileSorter;
import org.test.flashtest.pref.SortPrefs;

public class SortOptions extends BaseHelper {

    public int sortMode;
    public boolean reverse;
    public boolean separateFolders;
    public boolean folderUpFirst;
    public boolean naturalSort;
    public boolean useFolderSort = false;
    public boolean folderNameAscend = false;
    public boolean folderNameNaturalSort = false;

    public FileSorter sorter;

    public SortOptions(BrowserHost host, RecyclerView listView) {
        super(host, listView);
    }

    public void load(Context context) {
        // load sort type
        sortMode = SortPrefs.getInstance().getSortType(context, 36);
        reverse = SortPrefs.getInstance().getSortReverse(context, true);
        separateFolders = SortPrefs.getBoolean(context, "SORT_BASE_SEPARATE_KEY", true);
        folderUpFirst = SortPrefs.getBoolean(context, "SORT_BASE_FOLDERUP_KEY", true);
        naturalSort = SortPrefs.getBoolean(context, "SORT_NATURAL_SORT_KEY", false);

        useFolderSort = SortPrefs.getBoolean(context, "SORT_USE_FOLDER_SORT_OPT", false);

        //폴더 이름 정렬 옵션
        folderNameAscend = SortPrefs.getBoolean(context, "SORT_FOLDER_NAME_ASCEND", false);

        //폴더 이름 natural sort 옵션
        folderNameNaturalSort = SortPrefs.getBoolean(context, "SORT_FOLDER_NAME_NATUARAL_SORT", false);

        apply(context, sortMode, reverse, separateFolders, folderUpFirst, naturalSort, useFolderSort, folderNameAscend, folderNameNaturalSort, false);
    }

    public void apply(Context context, int newSortMode, boolean newReverse, boolean newSeparateFolders, boolean newFoldersFirst, boolean newNaturalSort,
                       boolean aUseFolderSort, boolean aFolderNameAscend, boolean aFolderNameNaturalSort, boolean save) {
        // Each mode changes what it passes on. Mode 32 alone keeps the natural-sort choice, 33 and
        // 34 force it off, and 35 also forces folders to be separated. Mode 36 ignores the
        // caller's flags and builds a fixed sorter as mode 32.
        switch (newSortMode) {
            case 32:
                sorter = FileSorter.create(32, newSeparateFolders, newFoldersFirst, newReverse, newNaturalSort,
                        aUseFolderSort, aFolderNameAscend, aFolderNameNaturalSort);
                break;
            case 33:
                sorter = FileSorter.create(33, newSeparateFolders, newFoldersFirst, newReverse, false,
                        aUseFolderSort, aFolderNameAscend, aFolderNameNaturalSort);
                break;
            case 34:
                sorter = FileSorter.create(34, newSeparateFolders, newFoldersFirst, newReverse, false,
                        aUseFolderSort, aFolderNameAscend, aFolderNameNaturalSort);
                break;
            case 35:
                sorter = FileSorter.create(35, true, newFoldersFirst, newReverse, false,
                        aUseFolderSort, aFolderNameAscend, aFolderNameNaturalSort);
                break;
            case 36:
                sorter = FileSorter.create(32, true, true, true, false, false, false, false);
                // Mode 36 also clears the three folder-sort arguments, so with save set they are
                // stored as false. The caller's reverse, separation, folders-first and
                // natural-sort values are still stored as passed.
                aFolderNameNaturalSort = false;
                aFolderNameAscend = false;
                aUseFolderSort = false;
                break;
            default:
                // An unknown mode leaves the previous sorter in place and saves nothing.
                return;
        }

        if (save) {
            SortPrefs.getInstance().setSortType(context, newSortMode);
            SortPrefs.getInstance().setSortReverse(context, newReverse);
            SortPrefs.putBoolean(context, "SORT_BASE_SEPARATE_KEY", newSeparateFolders);
            SortPrefs.putBoolean(context, "SORT_BASE_FOLDERUP_KEY", newFoldersFirst);
            SortPrefs.putBoolean(context, "SORT_NATURAL_SORT_KEY", newNaturalSort);
            SortPrefs.putBoolean(context, "SORT_USE_FOLDER_SORT_OPT", aUseFolderSort);
            SortPrefs.putBoolean(context, "SORT_FOLDER_NAME_ASCEND", aFolderNameAscend);
            SortPrefs.putBoolean(context, "SORT_FOLDER_NAME_NATUARAL_SORT", aFolderNameNaturalSort);
        }
    }

    /**
     * Null until load or apply has run with a known mode.
     */
    public FileSorter getSorter() {
        return sorter;
    }
}
