/*
 * Reads and writes per-folder sort settings in the table of an already opened FileSortDatabase,
 * with one row per folder path, which the schema makes unique. Every public method first checks
 * that the manager is ready and otherwise returns a neutral value (false, -1, null, 0 or nothing).
 * update() and delete() find the row through findId(), and update() falls back to insert() when no
 * row exists yet. Boolean settings are read back by getBoolean(), which treats only the stored
 * value 1 as true.
 */
package org.test.flashtest.browser.filesort;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.test.flashtest.util.ErrorLogger;

public class SortInfoStore {
    /**
     * Builds the table: an autoincrement _id, a required unique folder text and eight integer
     * setting columns, in the order of the format arguments below.
     */
    public static final String SQL_CREATE_TABLE = String.format("CREATE TABLE %s (%s integer not null primary key autoincrement, %s TEXT unique not null, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER);",
            FileSortDatabase.TB_FILE_SORT_INFO,
            FileSortDatabase.COL_ID,
            FileSortDatabase.COL_FOLDER,
            FileSortDatabase.COL_FILE_SORT_TYPE,
            FileSortDatabase.COL_FILE_SORT_ASC,
            FileSortDatabase.COL_FILE_SORT_SEPARATE,
            FileSortDatabase.COL_FOLDER_SORT_UP,
            FileSortDatabase.COL_NATURAL_SORT,
            FileSortDatabase.COL_USE_FOLDER_SORT,
            FileSortDatabase.COL_FOLDER_NAME_ASCEND,
            FileSortDatabase.COL_FOLDER_NATURAL);

    /**
     * Taken from the manager only once, in the constructor, so the manager must be opened before
     * this store is built.
     */
    private SQLiteDatabase db;
    private FileSortDatabase manager;

    public SortInfoStore(FileSortDatabase manager) {
        this.manager = manager;
        if (this.manager != null) {
            this.db = this.manager.getDatabase();
        }
    }

    /**
     * Returns true when SQLite assigns a row id. SQLiteDatabase.insert returns -1 on failure, for
     * example for a second row with a folder already stored, which the unique column rejects.
     */
    public boolean insert(FileSortInfo info) {
        if (manager == null || !manager.isReady()) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(FileSortDatabase.COL_FOLDER, info.folder);
        values.put(FileSortDatabase.COL_FILE_SORT_TYPE, info.sortType);
        values.put(FileSortDatabase.COL_FILE_SORT_ASC, info.ascending);
        values.put(FileSortDatabase.COL_FILE_SORT_SEPARATE, info.separate);
        values.put(FileSortDatabase.COL_FOLDER_SORT_UP, info.folderSortUp);
        values.put(FileSortDatabase.COL_NATURAL_SORT, info.naturalSort);
        values.put(FileSortDatabase.COL_USE_FOLDER_SORT, info.useFolderSort);
        values.put(FileSortDatabase.COL_FOLDER_NAME_ASCEND, info.folderNameAscend);
        values.put(FileSortDatabase.COL_FOLDER_NATURAL, info.folderNatural);
        long rowId = db.insert(FileSortDatabase.TB_FILE_SORT_INFO, null, values);
        if (rowId >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Upserts by folder: it looks up the row id, inserts when none is found, and otherwise
     * rewrites every column of that row, writing booleans as 1 or 0. Example: a folder saved
     * earlier with id 3 is updated where _id = 3, and the method returns true when that row
     * changes.
     */
    public boolean update(FileSortInfo info) {
        if (manager == null || !manager.isReady()) {
            return false;
        }

        boolean ret = false;
        int id = findId(info.folder);
        if (id < 0) {
            //if there is no data for this folder, just insert new data
            ret = insert(info);
        } else {
            ContentValues values = new ContentValues();
            values.put(FileSortDatabase.COL_FOLDER, info.folder);
            values.put(FileSortDatabase.COL_FILE_SORT_TYPE, info.sortType);
            values.put(FileSortDatabase.COL_FILE_SORT_ASC, info.ascending?1:0);
            values.put(FileSortDatabase.COL_FILE_SORT_SEPARATE, info.separate?1:0);
            values.put(FileSortDatabase.COL_FOLDER_SORT_UP, info.folderSortUp?1:0);
            values.put(FileSortDatabase.COL_NATURAL_SORT, info.naturalSort?1:0);
            values.put(FileSortDatabase.COL_USE_FOLDER_SORT, info.useFolderSort?1:0);
            values.put(FileSortDatabase.COL_FOLDER_NAME_ASCEND, info.folderNameAscend?1:0);
            values.put(FileSortDatabase.COL_FOLDER_NATURAL, info.folderNatural?1:0);

            int rows = db.update(FileSortDatabase.TB_FILE_SORT_INFO, values, FileSortDatabase.COL_ID + " = ?", new String[] {String.valueOf(id)});
            if (rows > 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Does nothing when the folder has no row, since findId then returns -1. Ids start at 1, so
     * any stored row passes the check.
     */
    public void delete(String folder) {
        if (manager == null || !manager.isReady()) {
            return;
        }

        int id = findId(folder);
        if (id > 0) {
            String where = FileSortDatabase.COL_ID + "=" + id;
            db.delete(FileSortDatabase.TB_FILE_SORT_INFO, where, null);
        }
    }

    /**
     * Returns the _id of the row whose folder equals the argument, or -1 when the store is not
     * ready or no row matches. The finally block closes the cursor even if the read throws.
     */
    public int findId(String folder) {
        if (manager == null || !manager.isReady()) {
            return -1;
        }

        int ret = -1;

        Cursor curDBData = null;
        try {
            curDBData = db.query(
                    true, // distinct
                    FileSortDatabase.TB_FILE_SORT_INFO,  // Table Name
                    new String[] { FileSortDatabase.COL_ID },
                    FileSortDatabase.COL_FOLDER + " = ?",
                    new String[] { folder },
                    null, // groupBy
                    null, // having
                    null, // orderby
                    null // limit
                    );

            if (curDBData != null) {
                // The unique folder column allows at most one match, so only the first row is
                // read.
                if (curDBData.moveToFirst()) {
                    ret = curDBData.getInt(curDBData.getColumnIndex(FileSortDatabase.COL_ID));
                }
            }
        } finally {
            if (curDBData != null) {
                curDBData.close();
            }
        }
        return ret;
    }

    /**
     * Returns a fully filled FileSortInfo for the folder, or null when the store is not ready, no
     * row matches or reading fails. Read errors are logged, and the finally block closes the
     * cursor.
     */
    public FileSortInfo getByFolder(String folder) {
        if (manager == null || !manager.isReady()) {
            return null;
        }

        FileSortInfo info = null;
        Cursor curDBData = db.query(
                true, // distinct
                FileSortDatabase.TB_FILE_SORT_INFO,  // Table Name
                null, // all columns
                FileSortDatabase.COL_FOLDER + " = ?",
                new String[] { folder},
                null, // groupBy
                null, // having
                null, // orderby
                null // limit
                );

        if (curDBData != null) {
            try {
                if (curDBData.moveToFirst()) {
                    int _id = curDBData.getInt(curDBData.getColumnIndex(FileSortDatabase.COL_ID));
                    String szFolder = curDBData.getString(curDBData.getColumnIndex(FileSortDatabase.COL_FOLDER));
                    info = new FileSortInfo(_id, szFolder);

                    info.sortType = curDBData.getInt(curDBData.getColumnIndex(FileSortDatabase.COL_FILE_SORT_TYPE));
                    info.ascending = getBoolean(curDBData, FileSortDatabase.COL_FILE_SORT_ASC);
                    info.separate = getBoolean(curDBData, FileSortDatabase.COL_FILE_SORT_SEPARATE);
                    info.folderSortUp = getBoolean(curDBData, FileSortDatabase.COL_FOLDER_SORT_UP);
                    info.naturalSort = getBoolean(curDBData, FileSortDatabase.COL_NATURAL_SORT);
                    info.useFolderSort = getBoolean(curDBData, FileSortDatabase.COL_USE_FOLDER_SORT);
                    info.folderNameAscend = getBoolean(curDBData, FileSortDatabase.COL_FOLDER_NAME_ASCEND);
                    info.folderNatural = getBoolean(curDBData, FileSortDatabase.COL_FOLDER_NATURAL);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            } finally {
                curDBData.close();
            }
        }

        return info;
    }

    /**
     * Counts the stored rows by running a full-table query and reading the cursor's row count.
     * Returns 0 when the store is not ready or the count fails.
     */
    public int getCount() {
        if (manager == null || !manager.isReady()) {
            return 0;
        }

        int ret = 0;
        String strSQL = String.format("SELECT * FROM %s  ", FileSortDatabase.TB_FILE_SORT_INFO);
        Cursor cursor = db.rawQuery(strSQL, null);

        if (cursor != null) {
            try {
                ret = cursor.getCount();
            } catch(Exception e) {
                ErrorLogger.log(e);
            } finally {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Maps a stored integer to a boolean: 1 gives true, while 0 or any other value gives false.
     */
    private static boolean getBoolean(Cursor cursor, String colName) {
        return (cursor.getInt(cursor.getColumnIndex(colName))==1);
    }
}
