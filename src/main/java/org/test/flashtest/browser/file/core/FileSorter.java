/*
 * Compares files to order a folder listing. compare first puts folders and files on separate sides
 * when separateFolders is set, and orders folders by name alone when useFolderSort is on.
 * Otherwise it compares the key chosen by type and falls back to the name when keys tie. sort
 * applies compare to the array in place through Arrays.sort. All settings are fixed by create and
 * the sorter has no other state, so one instance can be reused across reads.
 */
package org.test.flashtest.browser.file.core;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.test.flashtest.util.FileUtil;

/**
 * Orders a folder's entries by one of the sort types: 32 name, 33 date, 34 size, 35 type
 * (extension). Separated folders come before or after the files; with useFolderSort they are
 * ordered by name on their own, whatever the type.
 */
public class FileSorter implements Comparator<File> {
    private int type;
    private boolean separateFolders;
    private boolean foldersFirst;
    private boolean ascending;
    private boolean naturalSort;
    private boolean useFolderSort;
    private boolean folderNameAscend;
    private boolean folderNameNatural;

    public static FileSorter create(int type, boolean separateFolders, boolean foldersFirst, boolean ascending, boolean naturalSort,
                                    boolean useFolderSort, boolean folderNameAscend, boolean folderNameNatural) {
        FileSorter sorter = new FileSorter();
        sorter.type = type;
        sorter.separateFolders = separateFolders;
        sorter.foldersFirst = foldersFirst;
        sorter.ascending = ascending;
        sorter.naturalSort = naturalSort;
        sorter.useFolderSort = useFolderSort;
        sorter.folderNameAscend = folderNameAscend;
        sorter.folderNameNatural = folderNameNatural;
        return sorter;
    }

    public void sort(File[] files) {
        Arrays.sort(files, this);
    }

    @Override
    public int compare(File f1, File f2) {
        if (separateFolders) {
            boolean dir1 = f1.isDirectory();
            boolean dir2 = f2.isDirectory();
            if (dir1 != dir2) {
                // A folder and a file: with foldersFirst true, a folder f1 gives -1; with it
                // false, the folder gives 1. This returns before the ascending flip, so descending
                // order never moves folders to the other side.
                return (dir1 == foldersFirst) ? -1 : 1;
            }
            // Two folders under useFolderSort are ordered by name using their own natural and
            // direction flags, ignoring type, ascending and naturalSort.
            if (dir1 && useFolderSort) {
                int ret = compareNames(f1.getName(), f2.getName(), folderNameNatural);
                return folderNameAscend ? ret : -ret;
            }
        }
        int ret;
        // Type 32 and any unknown type reach default with ret 0, so they sort purely by the name
        // fallback below. Dates and sizes use compareLongs because subtracting longs and casting
        // to int could overflow.
        switch (type) {
            case 33:
                ret = compareLongs(f1.lastModified(), f2.lastModified());
                break;
            case 34:
                ret = compareLongs(f1.length(), f2.length());
                break;
            case 35:
                // getExtension returns lower case, so this String.compareTo works as
                // case-insensitive. A file with no extension sorts before any file that has one.
                ret = FileUtil.getExtension(f1).compareTo(FileUtil.getExtension(f2));
                break;
            default:
                ret = 0;
                break;
        }
        // equal keys, and the name type, fall back to the name
        if (ret == 0) {
            ret = compareNames(f1.getName(), f2.getName(), naturalSort);
        }
        // Descending order also reverses the name tie-break: in a date sort with ascending false,
        // two files with the same time come in reverse name order.
        return ascending ? ret : -ret;
    }

    private static int compareLongs(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static int compareNames(String s1, String s2, boolean natural) {
        return natural ? compareNatural(s1, s2) : s1.compareToIgnoreCase(s2);
    }

    /**
     * Compares runs of digits by their numbers, so "a2" comes before "a10"; the rest is compared
     * ignoring case.
     */
    static int compareNatural(String s1, String s2) {
        // Walks both strings with separate indexes, because digit runs of different lengths can
        // move them apart. Trace of "a2" against "a10": the two 'a's match, then the runs "2" and
        // "10" are compared, and "2" is shorter, so the result is negative.
        int i = 0;
        int j = 0;
        while (i < s1.length() && j < s2.length()) {
            char c1 = s1.charAt(i);
            char c2 = s2.charAt(j);
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                int end1 = i;
                while (end1 < s1.length() && Character.isDigit(s1.charAt(end1))) {
                    end1++;
                }
                int end2 = j;
                while (end2 < s2.length() && Character.isDigit(s2.charAt(end2))) {
                    end2++;
                }
                // Leading zeros are removed, but the lookahead keeps at least one digit: "007"
                // becomes "7" and "000" becomes "0". Runs are then compared by length first and by
                // characters second, so numbers of any length compare without parsing or overflow.
                String num1 = s1.substring(i, end1).replaceFirst("^0+(?=.)", "");
                String num2 = s2.substring(j, end2).replaceFirst("^0+(?=.)", "");
                int ret = num1.length() != num2.length() ? num1.length() - num2.length() : num1.compareTo(num2);
                if (ret != 0) {
                    return ret;
                }
                i = end1;
                j = end2;
            } else {
                int ret = Character.toLowerCase(c1) - Character.toLowerCase(c2);
                if (ret != 0) {
                    return ret;
                }
                i++;
                j++;
            }
        }
        // One string has run out, and the one with more characters left sorts later: "ab" against
        // "abc" gives 0 - 1 = -1. Runs that are equal after zero-stripping leave nothing to tell
        // apart, so "a01" and "a1" compare equal.
        return (s1.length() - i) - (s2.length() - j);
    }
}
