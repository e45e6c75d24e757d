/*
 * Shows a string resource as a toast for the given duration in a single call.
 */
package org.test.flashtest.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
