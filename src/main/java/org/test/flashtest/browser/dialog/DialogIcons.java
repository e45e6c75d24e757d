/*
 * Maps a dialog icon type to a platform drawable id.
 */
package org.test.flashtest.browser.dialog;

/**
 * Dialog icons by type: 0 on a phone, 2 on a tablet. These are the platform's own icons.
 */
public class DialogIcons {

    public static int getIcon(int type) {
        // Any type other than 2 gets the other icon.
        if (type == 2) {
            return android.R.drawable.ic_menu_sort_alphabetically;
        }
        return android.R.drawable.ic_menu_sort_by_size;
    }
}
