/*
 * Opens and closes the SQLite file that holds per-folder sort settings, through an inner
 * SQLiteOpenHelper that builds the table from SortInfoStore's create statement. Callers call
 * open() first and then hand this object to SortInfoStore, which reads getDatabase() and checks
 * isReady() before each query. close() releases both the helper and the connection.
 */
package org.test.flashtest.browser.filesort;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.test.flashtest.util.ErrorLogger;

public class FileSortDatabase {
    private final String DB_NAME = "FileSort.db";
    private final int DB_VERSION = 1;

    static final String TB_FILE_SORT_INFO = "TB_FILE_SORT_INFO";

    /**
     * Primary key column, which the schema makes autoincrement, so SQLite gives stored rows ids
     * starting at 1.
     */
    static final String COL_ID = "_id";

    //type : TEXT
    static final String COL_FOLDER = "COL_FOLDER";

    //type : INTEGER
    static final String COL_FILE_SORT_TYPE = "COL_FILE_SORT_TYPE";

    //type : INTEGER
    static final String COL_FILE_SORT_ASC = "COL_FILE_SORT_ASC";

    //type : INTEGER
    static final String COL_FILE_SORT_SEPARATE = "COL_FILE_SORT_SEPARATE";

    //type : INTEGER
    static final String COL_FOLDER_SORT_UP = "COL_FOLDER_SORT_UP";
    static final String COL_NATURAL_SORT = "COL_NATURAL_SORT";

    //type : INTEGER
    static final String COL_USE_FOLDER_SORT = "COL_USE_FOLDER_SORT";
    static final String COL_FOLDER_NAME_ASCEND = "COL_FOLDER_NAME_ASCEND";

    static final String COL_FOLDER_NATURAL = "COL_FOLDER_NATURAL";

    private Context context = null;
    private DatabaseHelper dbHelper = null;
    private SQLiteDatabase database = null;

    public FileSortDatabase(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns this when a writable, open connection exists, and null when the context is missing,
     * the database comes back null or closed, or anything throws. Each of those failure paths
     * clears dbHelper and database so that isReady() stays false. Calling open() again while ready
     * reuses the current connection.
     */
    public FileSortDatabase open() {
        if (context == null) {
            return null;
        }

        try {
            if (!isReady()) {
                dbHelper = new DatabaseHelper(context);
                this.database = dbHelper.getWritableDatabase();
                if (this.database == null) {
                    dbHelper = null;
                    return null;
                } else if (!this.database.isOpen()) {
                    dbHelper = null;
                    this.database = null;
                    return null;
                }
            }
        } catch (Exception e){
            dbHelper = null;
            database = null;
            ErrorLogger.log(e);
            return null;
        }
        return this;
    }

    /**
     * Does nothing unless ready. An exception is logged, and any field cleared before it was
     * thrown stays cleared.
     */
    public void close() {
        if (isReady()) {
            try {
                dbHelper.close();
                dbHelper = null;
                database.close();
                database = null;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * All three checks are needed, because a connection closed elsewhere makes this false even
     * while both fields are still set.
     */
    public boolean isReady() {
        return (dbHelper != null && database != null && database.isOpen());
    }

    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SortInfoStore.SQL_CREATE_TABLE);
        }

        /**
         * Drops and recreates the table, so every saved folder setting is lost on a version
         * change.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(String.format("DROP TABLE IF EXISTS %s", TB_FILE_SORT_INFO));
            onCreate(db);
        }
    }
}
