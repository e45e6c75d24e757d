/*
 * Robolectric tests of SortInfoStore over the FileSortDatabase that ImageViewerApp opens at start.
 * They cover one row per folder, insert versus update, reading each field back, and delete. They
 * also check how every call behaves once the database is closed.
 */
package org.test.flashtest.browser.filesort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.test.flashtest.ImageViewerApp;

@RunWith(RobolectricTestRunner.class)
public class SortInfoStoreTest {

    /**
     * flags true sets ascending, folderSortUp, useFolderSort and folderNatural and clears the
     * other three, so across the two calls every column is checked with both values.
     */
    private static FileSortInfo info(String folder, int sortType, boolean flags) {
        FileSortInfo info = new FileSortInfo();
        info.folder = folder;
        info.sortType = sortType;
        info.ascending = flags;
        info.separate = !flags;
        info.folderSortUp = flags;
        info.naturalSort = !flags;
        info.useFolderSort = flags;
        info.folderNameAscend = !flags;
        info.folderNatural = flags;
        return info;
    }

    @Test
    public void storesOneRowPerFolderInTheDatabaseTheApplicationOpened() {
        assertTrue(ImageViewerApp.database.isReady());
        SortInfoStore store = new SortInfoStore(ImageViewerApp.database);

        // insert refuses a second row for /a, while update writes a row when none exists.
        assertTrue(store.insert(info("/a", 32, true)));
        assertFalse("a second row for a folder is refused", store.insert(info("/a", 33, true)));
        assertTrue("update inserts a folder that has no row", store.update(info("/b", 34, false)));
        assertEquals(2, store.getCount());

        // Rewriting /a with flags false flips every boolean, so each assertion below shows that
        // the column was stored rather than left over.
        assertTrue(store.update(info("/a", 35, false)));
        FileSortInfo read = store.getByFolder("/a");
        assertEquals(store.findId("/a"), read.id);
        assertEquals("/a", read.folder);
        assertEquals(35, read.sortType);
        assertFalse(read.ascending);
        assertTrue(read.separate);
        assertFalse(read.folderSortUp);
        assertTrue(read.naturalSort);
        assertFalse(read.useFolderSort);
        assertTrue(read.folderNameAscend);
        assertFalse(read.folderNatural);
        // /b was written with flags false, so ascending is off and separate is on.
        assertTrue(store.getByFolder("/b").ascending == false && store.getByFolder("/b").separate);

        // After delete, lookups report absence: null, id -1, and one row left.
        store.delete("/a");
        assertNull(store.getByFolder("/a"));
        assertEquals(-1, store.findId("/a"));
        assertEquals(1, store.getCount());
    }

    @Test
    public void aClosedDatabaseRefusesEveryCall() {
        FileSortDatabase database = ImageViewerApp.database;
        SortInfoStore store = new SortInfoStore(database);
        // After the shared database is closed, each call reports failure with false, null, 0 or -1
        // instead of throwing.
        database.close();
        assertFalse(store.insert(info("/a", 32, true)));
        assertFalse(store.update(info("/a", 32, true)));
        assertNull(store.getByFolder("/a"));
        assertEquals(0, store.getCount());
        assertEquals(-1, store.findId("/a"));
    }
}
