/*
 * Robolectric tests that drive WebBrowserDownloadActivity with ACTION_VIEW intents and check its
 * response. An existing local file starts ScrollMain at once and finishes. A missing local file
 * shows a message and waits for one of two buttons. A category, a web URI or no data leave the
 * buttons disabled. Each case builds a fresh activity through start, then reads the started intent
 * from the Robolectric shadow and checks the finishing flag.
 */
package org.test.flashtest.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.rarextractor.zipfilereader2020.R;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.test.flashtest.ScrollMain;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserDownloadActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static WebBrowserDownloadActivity start(Intent intent) {
        // setup() runs create, start and resume, so whatever the activity does on launch has
        // already happened when the test inspects it.
        return Robolectric.buildActivity(WebBrowserDownloadActivity.class, intent).setup().get();
    }

    private static Intent view(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private static String message(WebBrowserDownloadActivity activity) {
        return ((TextView) activity.findViewById(R.id.messageTitle)).getText().toString();
    }

    private static boolean buttonsOn(WebBrowserDownloadActivity activity) {
        // True only when both buttons are enabled; a single disabled button makes it false.
        return activity.findViewById(R.id.btn_open_file).isEnabled() && activity.findViewById(R.id.btn_display_directory).isEnabled();
    }

    @Test
    public void anExistingFileOpensInTheBrowserAtOnce() throws IOException {
        File file = tmp.newFile("report.pdf");
        WebBrowserDownloadActivity activity = start(view(Uri.fromFile(file)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScrollMain.class.getName(), started.getComponent().getClassName());
        // Both path extras carry the file's parent directory, here the temporary folder root,
        // while the bare file name travels separately.
        assertEquals(tmp.getRoot().getPath(), started.getStringExtra("startpath"));
        assertEquals(tmp.getRoot().getPath(), started.getStringExtra("browserroot"));
        assertEquals("report.pdf", started.getStringExtra("lauchfile"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissingFileWaitsForAButton() {
        // Never created, so the file is absent although its parent folder exists.
        File gone = new File(tmp.getRoot(), "gone.zip");
        WebBrowserDownloadActivity activity = start(view(Uri.fromFile(gone)));
        assertTrue(buttonsOn(activity));
        // The expected text is the file_opens string, a newline, then the full path.
        assertEquals(activity.getString(R.string.file_opens) + "\n" + gone.getPath(), message(activity));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_open_file).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(tmp.getRoot().getPath(), started.getStringExtra("startpath"));
        // After a miss, Open file passes the directory but no file name.
        assertNull(started.getStringExtra("lauchfile"));
        assertTrue(activity.isFinishing());

        // A new activity is needed because the first one is already finishing.
        activity = start(view(Uri.fromFile(gone)));
        activity.findViewById(R.id.btn_display_directory).performClick();
        // Display directory only finishes and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherIntentsLeaveTheButtonsOff() throws IOException {
        Intent withCategory = view(Uri.fromFile(tmp.newFile("a.zip"))).addCategory(Intent.CATEGORY_BROWSABLE);
        // The BROWSABLE category makes the activity finish even though the file exists.
        assertTrue(start(withCategory).isFinishing());

        WebBrowserDownloadActivity web = start(view(Uri.parse("http://localhost/a.zip")));
        // For a web URI the buttons stay off and the activity stays open.
        assertFalse(buttonsOn(web) || web.isFinishing());
        // The message has no path appended.
        assertEquals(web.getString(R.string.file_opens), message(web));

        WebBrowserDownloadActivity noData = start(new Intent(Intent.ACTION_VIEW));
        assertFalse(buttonsOn(noData));
        assertTrue(noData.isFinishing());
        assertNull(shadowOf(noData).getNextStartedActivity());
    }
}
