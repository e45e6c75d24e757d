/*
 * Test helpers that drive ScrollMain for the other tests. at builds the launch intent, and start
 * creates the activity and drains the main looper. rows and marked read the list, tap scrolls to a
 * named row and clicks it, and write creates files. The executor override in start is static
 * Robolectric state, so it stays in force for tasks started later in the same test until another
 * override replaces it.
 */
package org.test.flashtest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rarextractor.zipfilereader2020.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.dalvero.astrotheme.adapter.FileListAdapter;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.test.flashtest.browser.FileItem;

/**
 * Starts the browser as the host does and reads what its list shows.
 */
public class Screens {

    public static Intent at(File folder) {
        return new Intent(RuntimeEnvironment.getApplication(), ScrollMain.class).putExtra("startpath", folder.getPath());
    }

    /**
     * Background tasks run in place; their results arrive when the main looper runs.
     */
    public static ScrollMain start(Intent intent) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ScrollMain main = Robolectric.buildActivity(ScrollMain.class, intent).setup().get();
        // This idle delivers the folder listing posted during creation, so rows are ready when
        // start returns.
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.file_list);
    }

    /**
     * The names that the list holds, in order.
     */
    public static List<String> rows(Activity activity) {
        List<String> names = new ArrayList<String>();
        // Adapter items are read, so rows off screen are included, unlike in marked.
        for (FileItem item : ((FileListAdapter) list(activity).getAdapter()).getItems()) {
            names.add(item.name);
        }
        return names;
    }

    /**
     * The names on the rows laid out that are marked.
     */
    public static List<String> marked(Activity activity) {
        List<String> names = new ArrayList<String>();
        RecyclerView list = list(activity);
        // Only child views laid out now are visited, so a marked row that is scrolled out of view
        // is not reported.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.isActivated()) {
                names.add(((TextView) row.findViewById(R.id.file_name)).getText().toString());
            }
        }
        return names;
    }

    public static void tap(Activity activity, String name) {
        // The name must be in the list; otherwise indexOf gives -1 and no holder can be found for
        // it.
        int position = rows(activity).indexOf(name);
        RecyclerView list = list(activity);
        // Scrolling first lets the row be laid out, and this idle runs that layout before its
        // holder is looked up; the second idle delivers what the click posts.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static File write(File dir, String name, byte[] content) throws IOException {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    public static File write(File dir, String name, int size) throws IOException {
        // A size gives that many zero bytes, e.g. 30 for a10.txt, which is all the size orders
        // need.
        return write(dir, name, new byte[size]);
    }
}
