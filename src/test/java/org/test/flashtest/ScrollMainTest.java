/*
 * Robolectric tests of ScrollMain's list: which entries appear and in what order, and how stored
 * SortPrefs values change that order on the next start. They also check how the search field marks
 * matches and steps between them, and how a lauchfile extra marks a row. Each test builds its
 * files in a temporary folder and reads the screen through Screens.
 */
package org.test.flashtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.test.flashtest.Screens.at;
import static org.test.flashtest.Screens.idle;
import static org.test.flashtest.Screens.rows;
import static org.test.flashtest.Screens.start;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rarextractor.zipfilereader2020.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.test.flashtest.pref.SortPrefs;
import org.test.flashtest.util.DisplayUtil;

@RunWith(RobolectricTestRunner.class)
public class ScrollMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * sub/ (one entry), a10.txt (30 bytes), a2.txt (20), b.txt (1) and .hidden.
     */
    private File sampleFolder() throws IOException {
        File dir = tmp.newFolder("sample");
        // sub gets one child so that its row can show the entry count checked below.
        new File(dir, "sub").mkdir();
        Screens.write(new File(dir, "sub"), "inner.txt", 1);
        Screens.write(dir, "b.txt", 1);
        Screens.write(dir, "a10.txt", 30);
        Screens.write(dir, "a2.txt", 20);
        Screens.write(dir, ".hidden", 1);
        return dir;
    }

    @Test
    public void listsTheFolderWithoutHiddenNamesInTheDefaultOrder() throws IOException {
        ScrollMain main = start(at(sampleFolder()));
        // Folders come first and .hidden is left out; names compare character by character, so
        // a10.txt precedes a2.txt because 1 sorts before 2.
        assertEquals(Arrays.asList("sub", "a10.txt", "a2.txt", "b.txt"), rows(main));
        // Child 0 is the sub row, whose info reports its single entry.
        assertEquals("Items: 1", ((TextView) Screens.list(main).getChildAt(0).findViewById(R.id.file_info)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());

        assertEquals(Collections.emptyList(), rows(start(at(tmp.newFolder("empty")))));
    }

    @Test
    public void storedPreferencesChangeTheOrder() throws IOException {
        File dir = sampleFolder();
        Context context = RuntimeEnvironment.getApplication();
        // These values go into preferences before start, so each new activity reads them when it
        // lists the folder.
        SortPrefs.getInstance().setSortType(context, 32);
        SortPrefs.putBoolean(context, "SORT_NATURAL_SORT_KEY", true);
        // With the natural key on, digit runs compare as numbers, so 2 comes before 10.
        assertEquals(Arrays.asList("sub", "a2.txt", "a10.txt", "b.txt"), rows(start(at(dir))));

        SortPrefs.putBoolean(context, "SORT_NATURAL_SORT_KEY", false);
        SortPrefs.getInstance().setSortReverse(context, false);
        // With natural and reverse both off, the result is b.txt, a2.txt, a10.txt, the plain
        // character order read from the top down.
        assertEquals(Arrays.asList("sub", "b.txt", "a2.txt", "a10.txt"), rows(start(at(dir))));

        SortPrefs.getInstance().setSortType(context, 34);
        SortPrefs.getInstance().setSortReverse(context, true);
        // This order follows the file sizes 1, 20 and 30 from smallest up, while sub still stays
        // first.
        assertEquals(Arrays.asList("sub", "b.txt", "a2.txt", "a10.txt"), rows(start(at(dir))));
    }

    /**
     * Top pixel of the row at a position, used to check where a selected match was scrolled to.
     */
    private static int rowTop(ScrollMain main, int position) {
        return ((LinearLayoutManager) Screens.list(main).getLayoutManager()).findViewByPosition(position).getTop();
    }

    @Test
    public void searchMarksTheMatchesAndStepsThroughThemInACircle() throws IOException {
        File dir = sampleFolder();
        // Thirty one-byte files, x10.txt to x39.txt, lengthen the list so that match placement is
        // tested with many rows after it.
        for (int i = 10; i < 40; i++) {
            Screens.write(dir, "x" + i + ".txt", 1);
        }
        ScrollMain main = start(at(dir));
        EditText field = (EditText) main.findViewById(R.id.search_text);
        View next = main.findViewById(R.id.search_next);
        View previous = main.findViewById(R.id.search_previous);
        // A selected match is expected 50 dp below the list top, converted to pixels.
        int selectedTop = (int) DisplayUtil.dpToPx(50);

        // "A" matches a10.txt and a2.txt case-blind, at positions 1 and 2 after sub. The first
        // match is placed at once, next moves to 2, next again wraps to 1, and previous wraps back
        // to 2.
        field.setText("A");
        idle();
        assertEquals(Arrays.asList("a10.txt", "a2.txt"), Screens.marked(main));
        assertEquals(selectedTop, rowTop(main, 1));
        next.performClick();
        idle();
        assertEquals(selectedTop, rowTop(main, 2));
        next.performClick();
        idle();
        assertEquals(selectedTop, rowTop(main, 1));
        previous.performClick();
        idle();
        assertEquals(selectedTop, rowTop(main, 2));

        // A search with no match leaves the earlier marks in place; only clearing the field
        // removes them.
        field.setText("nothing like it");
        idle();
        assertEquals(Arrays.asList("a10.txt", "a2.txt"), Screens.marked(main));
        field.setText("");
        idle();
        assertTrue(Screens.marked(main).isEmpty());
    }

    @Test
    public void anOlderSearchFinishingLastDoesNotReplaceTheNewerOne() throws IOException {
        ScrollMain main = start(at(sampleFolder()));
        List<Runnable> running = new ArrayList<Runnable>();
        // From here tasks are only collected, so the test chooses which search finishes first.
        ShadowPausedAsyncTask.overrideExecutor(running::add);
        EditText field = (EditText) main.findViewById(R.id.search_text);
        field.setText("a");
        // Task 0 searches "a" and task 1 searches "b."; the newer task is run first and the older
        // one last, and the older result must not replace the marks.
        field.setText("b.");
        running.get(1).run();
        idle();
        running.get(0).run();
        idle();
        assertEquals(Arrays.asList("b.txt"), Screens.marked(main));
    }

    @Test
    public void aLaunchedFileIsShownMarked() throws IOException {
        // The lauchfile extra marks b.txt once the list is shown.
        ScrollMain main = start(at(sampleFolder()).putExtra("lauchfile", "b.txt"));
        assertEquals(Arrays.asList("b.txt"), Screens.marked(main));
    }
}
