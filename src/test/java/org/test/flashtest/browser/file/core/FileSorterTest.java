/*
 * Plain JUnit checks of FileSorter without Android: a fixed set of folders and files is sorted in
 * place with different FileSorter.create arguments, and the resulting names are compared with the
 * expected order.
 */
package org.test.flashtest.browser.file.core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.test.flashtest.Screens;

public class FileSorterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File[] entries;

    /**
     * Folders Zdir, adir, dir10, dir9; files b.txt (3 bytes, newest), a.log (1, oldest), c.zip (2).
     */
    @Before
    public void makeEntries() throws IOException {
        File dir = tmp.getRoot();
        for (String name : new String[] { "Zdir", "adir", "dir10", "dir9" }) {
            new File(dir, name).mkdir();
        }
        // Sizes 3, 1, 2 and modification times of 3,000,000, 1,000,000 and 2,000,000 ms make size
        // order and date order agree: a.log, c.zip, b.txt.
        Screens.write(dir, "b.txt", 3).setLastModified(3000000L);
        Screens.write(dir, "a.log", 1).setLastModified(1000000L);
        Screens.write(dir, "c.zip", 2).setLastModified(2000000L);
        // listFiles gives no fixed order, so every expectation comes from the sort alone; sorted
        // rearranges this array, and @Before refills it for each test.
        entries = dir.listFiles();
    }

    private List<String> sorted(FileSorter sorter) {
        sorter.sort(entries);
        List<String> names = new ArrayList<String>();
        for (File f : entries) {
            names.add(f.getName());
        }
        return names;
    }

    @Test
    public void foldersStandApartFirstOrLastOrMixWithFiles() {
        // adir before Zdir shows that case is ignored, and dir10 before dir9 shows plain character
        // order.
        assertEquals(Arrays.asList("adir", "dir10", "dir9", "Zdir", "a.log", "b.txt", "c.zip"),
                sorted(FileSorter.create(32, true, true, true, false, false, false, false)));
        assertEquals(Arrays.asList("a.log", "b.txt", "c.zip", "adir", "dir10", "dir9", "Zdir"),
                sorted(FileSorter.create(32, true, false, true, false, false, false, false)));
        assertEquals(Arrays.asList("a.log", "adir", "b.txt", "c.zip", "dir10", "dir9", "Zdir"),
                sorted(FileSorter.create(32, false, true, true, false, false, false, false)));
        // Zdir, dir10, dir9, adir is a case-blind order read backwards in which dir9 precedes
        // dir10, so digit runs compare as numbers here; files also run c, b, a.
        assertEquals(Arrays.asList("Zdir", "dir10", "dir9", "adir", "c.zip", "b.txt", "a.log"),
                sorted(FileSorter.create(32, true, true, false, true, false, false, false)));
    }

    @Test
    public void folderOnlyOrderSortsFoldersByNameWhateverTheFileOrder() {
        // Folders keep a name order, here backwards with digits compared as numbers, while files
        // follow size or date from small up: 1, 2, 3.
        assertEquals(Arrays.asList("Zdir", "dir10", "dir9", "adir", "a.log", "c.zip", "b.txt"),
                sorted(FileSorter.create(34, true, true, true, false, true, false, true)));
        // Files now run 3, 2, 1, yet folders still sort by name in ascending order.
        assertEquals(Arrays.asList("adir", "dir10", "dir9", "Zdir", "b.txt", "c.zip", "a.log"),
                sorted(FileSorter.create(33, true, true, false, false, true, true, false)));
    }

    @Test
    public void typeOrdersByExtension() {
        // Files come first here, so the first three entries show the extensions log, txt and zip
        // in order.
        assertEquals(Arrays.asList("a.log", "b.txt", "c.zip"),
                sorted(FileSorter.create(35, true, false, true, false, false, false, false)).subList(0, 3));
    }
}
