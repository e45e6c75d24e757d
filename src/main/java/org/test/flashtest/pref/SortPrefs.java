/*
 * Reads and writes sort settings in the app's default SharedPreferences through one shared
 * instance. The sort type and order use fixed keys, while getBoolean and putBoolean take any key.
 * Writes use apply, which updates the in-memory values at once and saves them to disk in the
 * background. A read right after a set therefore sees the new value.
 */
package org.test.flashtest.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The sort settings in the default shared preferences. The order flag is true for ascending.
 */
public class SortPrefs {
    private static final String SORT_TYPE_KEY = "SORT_BASE_TYPE_KEY";
    private static final String SORT_REVERSE_KEY = "SORT_BASE_REVERSE_KEY";
    private static final SortPrefs instance = new SortPrefs();

    public static SortPrefs getInstance() {
        return instance;
    }

    /**
     * defValue is returned until setSortType has stored a value.
     */
    public int getSortType(Context context, int defValue) {
        return prefs(context).getInt(SORT_TYPE_KEY, defValue);
    }

    public void setSortType(Context context, int sortType) {
        prefs(context).edit().putInt(SORT_TYPE_KEY, sortType).apply();
    }

    public boolean getSortReverse(Context context, boolean defValue) {
        return getBoolean(context, SORT_REVERSE_KEY, defValue);
    }

    public void setSortReverse(Context context, boolean value) {
        putBoolean(context, SORT_REVERSE_KEY, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
