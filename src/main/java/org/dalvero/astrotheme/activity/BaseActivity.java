/*
 * Base activity for the app's screens: it gives the intent that started the screen and one call to
 * show or hide the layout's loading indicator.
 */
package org.dalvero.astrotheme.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rarextractor.zipfilereader2020.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * The intent that started this activity.
     */
    public Intent getLaunchIntent() {
        return getIntent();
    }

    /**
     * Shows the layout's progress view (R.id.loading) while a list is being read.
     */
    public void setLoading(boolean loading) {
        View progress = findViewById(R.id.loading);
        // Layouts without a view of that id are left unchanged, so any screen can call this.
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
