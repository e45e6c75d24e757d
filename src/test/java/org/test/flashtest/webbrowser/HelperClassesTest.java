/*
 * Robolectric tests of small helpers: RelativeTimeFormatter's text for past and future times,
 * ActivityEnabler's switch for WebBrowserDownloadActivity through the package manager, and
 * AliasFile's naming.
 */
package org.test.flashtest.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.rarextractor.zipfilereader2020.R;

import java.io.File;
import java.util.Calendar;

import org.dalvero.astrotheme.date.RelativeTimeFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.test.flashtest.datecalculator.DateCalcMainActivity;

@RunWith(RobolectricTestRunner.class)
public class HelperClassesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The target lies millis before now, and the same now is passed to the formatter, so results
     * do not depend on the clock moving between calls.
     */
    private String ago(long now, long millis) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(now - millis);
        return RelativeTimeFormatter.formatRelativeTime(context, now, target);
    }

    @Test
    public void relativeTimeTextsCountBackFromNow() {
        long now = System.currentTimeMillis();
        long minute = 60 * 1000L;
        assertEquals("now", ago(now, 30 * 1000L));
        // A time five minutes ahead also reads now.
        assertEquals("now", ago(now, -5 * minute));
        // One minute is checked against the date_minute_ago resource filled with "1".
        assertEquals(context.getString(R.string.date_minute_ago, "1"), ago(now, minute));
        assertEquals("5 minutes ago", ago(now, 5 * minute));
        assertEquals("3 hours ago", ago(now, 3 * 60 * minute));
        // Exactly 24 hours back reads yesterday.
        assertEquals("yesterday", ago(now, 24 * 60 * minute));

        Calendar fiveDaysAgo = Calendar.getInstance();
        fiveDaysAgo.setTimeInMillis(now);
        // Five calendar days back gives the count plus the date in DateCalcMainActivity's format.
        fiveDaysAgo.add(Calendar.DAY_OF_MONTH, -5);
        assertEquals("5 days ago / " + DateCalcMainActivity.dateFormat.format(fiveDaysAgo.getTime()),
                RelativeTimeFormatter.formatRelativeTime(context, now, fiveDaysAgo));
    }

    @Test
    public void downloadActivityIsOnOnlyAfterItWasEnabled() {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, WebBrowserDownloadActivity.class);
        // The component starts off, and each setComponentEnabled is read back through
        // isDownloadActivityEnabled.
        assertFalse(ActivityEnabler.isDownloadActivityEnabled(context));
        ActivityEnabler.setComponentEnabled(pm, component, true);
        assertTrue(ActivityEnabler.isDownloadActivityEnabled(context));
        ActivityEnabler.setComponentEnabled(pm, component, false);
        assertFalse(ActivityEnabler.isDownloadActivityEnabled(context));
    }

    @Test
    public void aliasFileIsNamedByItsAlias() {
        File parent = new File("/nowhere");
        AliasFile aliased = new AliasFile(parent, "/nowhere/x1b2", "Holiday.zip");
        AliasFile plain = new AliasFile(parent, "/nowhere/report.pdf");
        assertEquals("Holiday.zip", aliased.getName());
        // A new AliasFile for the same path, given no alias, still reports Holiday.zip, so the
        // alias outlives the instance that set it.
        assertEquals("Holiday.zip", new AliasFile(parent, "/nowhere/x1b2").getName());
        assertEquals("report.pdf", plain.getName());
        // The test expects exists and isFile to be true for this path under /nowhere, and the
        // parent to be /nowhere.
        assertTrue(plain.exists() && plain.isFile());
        assertEquals("/nowhere", plain.getParent());
    }
}
