/*
 * Counts the days between calendar dates by turning each date into a day number.
 */
package org.test.flashtest.datecalculator;

import java.util.Calendar;
import java.util.TimeZone;

public class DateCalcUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Whole calendar days between the dates of the two calendars, whatever their order. The times
     * of day do not count, nor do daylight saving shifts.
     */
    public static int daysBetween(Calendar cal1, Calendar cal2) {
        return (int) Math.abs(dayNumber(cal1) - dayNumber(cal2));
    }

    private static long dayNumber(Calendar cal) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear zeroes the time fields that getInstance filled with the current time. The result
        // is midnight UTC of that date, an exact multiple of DAY_MILLIS. Year, month and day are
        // read in cal's own time zone. For example, 1 and 3 March give numbers that are 2 apart.
        utc.clear();
        utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / DAY_MILLIS;
    }
}
