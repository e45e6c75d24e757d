/*
 * Checks where a tapped entry is sent: each test opens ScrollMain on a temporary folder, taps rows
 * through Screens and reads the intent the activity then starts. A viewer launch is ACTION_VIEW on
 * the file URI with a MIME type. A browse launch restarts ScrollMain with startpath and lauchfile
 * extras. Further tests cover charset detection for text files, the refusal under a screen filter,
 * split archives, and FileClickHandler.handleAction called directly with bare codes.
 */
package org.dalvero.astrotheme.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.test.flashtest.Screens.at;
import static org.test.flashtest.Screens.start;
import static org.test.flashtest.Screens.tap;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.rarextractor.zipfilereader2020.R;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.test.flashtest.ScrollMain;
import org.test.flashtest.Screens;

@RunWith(RobolectricTestRunner.class)
public class FileClickHandlerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call takes one started intent off Robolectric's record, so a later call never sees it
     * again; null means nothing further was started.
     */
    private static Intent next(ScrollMain main) {
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertViewed(Intent intent, File file, String type) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(file), intent.getData());
        assertEquals(type, intent.getType());
    }

    private static void assertBrowsed(Intent intent, File folder, String launchFile) {
        assertEquals(ScrollMain.class.getName(), intent.getComponent().getClassName());
        assertEquals(folder.getPath(), intent.getStringExtra("startpath"));
        assertEquals(launchFile, intent.getStringExtra("lauchfile"));
    }

    @Test
    public void tappingARowHandsTheEntryToItsViewer() throws IOException {
        File dir = tmp.getRoot();
        File sub = tmp.newFolder("sub");
        File photo = Screens.write(dir, "photo.jpg", 1);
        File pdf = Screens.write(dir, "doc.pdf", 1);
        File page = Screens.write(dir, "page.html", 1);
        File archive = Screens.write(dir, "pack.zip", 1);
        File apk = Screens.write(dir, "app.apk", 1);
        ScrollMain main = start(at(dir));

        // A folder is browsed, not viewed: ScrollMain reopens at sub, with the folder's own name
        // under lauchfile.
        tap(main, "sub");
        assertBrowsed(next(main), sub, "sub");
        // Each tap is followed by next, which takes that intent off the record, so every assertion
        // sees only the intent from its own row.
        tap(main, "photo.jpg");
        assertViewed(next(main), photo, "image/*");
        tap(main, "doc.pdf");
        assertViewed(next(main), pdf, "application/pdf");
        tap(main, "page.html");
        assertViewed(next(main), page, "text/html");
        tap(main, "pack.zip");
        assertViewed(next(main), archive, "application/zip");
        tap(main, "app.apk");
        assertViewed(next(main), apk, "application/vnd.android.package-archive");
    }

    @Test
    public void textFilesOpenWithTheCharsetFoundInThem() throws IOException {
        // Both files hold the same text, once as UTF-8 bytes and once as EUC-KR bytes, so any
        // difference in the encoding extra can only come from the bytes.
        String korean = "";
        for (int i = 0; i < 20; i++) {
            korean += "안녕하세요. 이것은 한국어로 쓴 텍스트 파일입니다. 파일 인코딩을 확인합니다.\n";
        }
        File utf8 = Screens.write(tmp.getRoot(), "utf8.txt", korean.getBytes("UTF-8"));
        File euckr = Screens.write(tmp.getRoot(), "euckr.txt", korean.getBytes("EUC-KR"));
        ScrollMain main = start(at(tmp.getRoot()));

        tap(main, "utf8.txt");
        Intent intent = next(main);
        assertViewed(intent, utf8, "text/plain");
        assertEquals("UTF-8", intent.getStringExtra("encoding"));

        // a second check started before the first reports stops the first
        RecyclerView list = Screens.list(main);
        // Rows sort by name, so position 1 is utf8.txt and 0 is euckr.txt; both clicks land before
        // any idle, so both checks are pending when the looper runs and only the later one may
        // start a viewer.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        intent = next(main);
        assertViewed(intent, euckr, "text/plain");
        assertEquals("EUC-KR", intent.getStringExtra("encoding"));
        // Null here shows that the UTF-8 check launched nothing after the EUC-KR result.
        assertNull(next(main));
    }

    @Test
    public void anApkIsNotInstalledUnderAScreenFilter() throws IOException {
        Screens.write(tmp.getRoot(), "app.apk", 1);
        // With launch flags of 1, the tap starts nothing and the screen-filter message appears as
        // a toast instead.
        ScrollMain main = start(at(tmp.getRoot()).setFlags(1));
        tap(main, "app.apk");
        assertNull(next(main));
        assertEquals(main.getString(R.string.msg_clicking_install_not_work_when_using_screenfilter), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSplitArchiveOpensInTheBrowserOnlyBesideItsSecondPart() throws IOException {
        File dir = tmp.newFolder("parts");
        Screens.write(dir, "movie.001", 1);
        Screens.write(dir, "movie.002", 1);
        ScrollMain main = start(at(dir));
        // movie.001 with movie.002 beside it reopens the browser in its own folder and marks
        // movie.001 by name.
        tap(main, "movie.001");
        assertBrowsed(next(main), dir, "movie.001");

        File lone = Screens.write(tmp.getRoot(), "lone.001", 1);
        main = start(at(tmp.getRoot()));
        tap(main, "lone.001");
        assertViewed(next(main), lone, "*/*");
    }

    @Test
    public void codesWithoutAFileTypeReachTheirViewers() throws IOException {
        File file = Screens.write(tmp.getRoot(), "data.qz", 1);
        // The activity sits on an empty folder and the handler is built by hand, so handleAction
        // is driven with raw codes and a file whose extension carries no type.
        ScrollMain main = start(at(tmp.newFolder("empty")));
        FileClickHandler handler = new FileClickHandler(main, Screens.list(main));
        // Code 48 opens the file as text/plain whatever its extension.
        handler.handleAction(48, file, null, null);
        assertViewed(next(main), file, "text/plain");
        for (int code : new int[] { 64, 96, 98 }) {
            handler.handleAction(code, file, null, null);
            assertViewed(next(main), file, "*/*");
        }
        // Codes 80 and 128 browse the file's parent, the temporary root, with the file's name
        // under lauchfile.
        for (int code : new int[] { 80, 128 }) {
            handler.handleAction(code, file, null, null);
            assertBrowsed(next(main), tmp.getRoot(), "data.qz");
        }
    }
}
