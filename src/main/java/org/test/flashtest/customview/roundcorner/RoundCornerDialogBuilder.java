/*
 * A subclass of AlertDialog.Builder that adds nothing of its own, so dialogs built with it behave
 * as the platform builder's do.
 */
package org.test.flashtest.customview.roundcorner;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds the app's dialogs; they use the theme's dialog shape.
 */
public class RoundCornerDialogBuilder extends AlertDialog.Builder {

    public RoundCornerDialogBuilder(Context context) {
        super(context);
    }
}
