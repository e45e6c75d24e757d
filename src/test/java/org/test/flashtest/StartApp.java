/*
 * Finds the launcher activity class from the package manager's launch intent, builds it in
 * Robolectric and waits until its list has rows. It then prints the current path and every row. No
 * executor override is set here, so the loop must poll the looper for the listing.
 */
package org.test.flashtest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rarextractor.zipfilereader2020.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command, not a test: starts the app in Robolectric through its launcher intent, at
 * the folder given as -Dstartpath, and prints what the screen shows.
 * mvn -q test -Dtest=StartApp -Dstartpath=/some/dir
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without the property, the launch intent carries no startpath extra.
        if (System.getProperty("startpath") != null) {
            launch.putExtra("startpath", System.getProperty("startpath"));
        }
        // Class.forName yields an untyped class; the unchecked cast lets buildActivity accept it.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.file_list);
        // the folder is read on a background thread; its result arrives on the main looper
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(((TextView) activity.findViewById(R.id.current_path)).getText());
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is built and bound off screen, so every item prints, not only those laid
            // out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            String name = ((TextView) row.itemView.findViewById(R.id.file_name)).getText().toString();
            String info = ((TextView) row.itemView.findViewById(R.id.file_info)).getText().toString();
            // Info follows after four spaces only when the row shows any.
            System.out.println("  " + name + (info.isEmpty() ? "" : "    " + info));
        }
    }
}
