package org.dalvero.astrotheme.date;

import android.content.Context;

import com.rarextractor.zipfilereader2020.R;

import java.util.Calendar;

import org.test.flashtest.datecalculator.DateCalcMainActivity;
import org.test.flashtest.datecalculator.DateCalcUtils;

public class RelativeTimeFormatter {

    /**
     * The difference is now minus the target, so a past target gives a positive one. Any
     * difference under one minute, negative ones (a future target) included, yields date_now.
     * Otherwise the first bucket it falls under wins: minutes under an hour, hours under a day,
     * then whole days, shown with the target's date.
     */
    public static String formatRelativeTime(Context context, long nowTime, Calendar targetTime) {
        String text = "";
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowTime);
        long time = nowCal.getTimeInMillis() - targetTime.getTimeInMillis();
        if (1000 * 60 > time) {
            text = context.getString(R.string.date_now);
        } else if (1000 * 60 * 60 > time) {
            // Integer division truncates, so 150000 ms gives 2 minutes and 119999 ms gives 1,
            // which takes the singular string.
            long timeMin = time / 1000 / 60;
            if (1 == timeMin) {
                text = context.getString(R.string.date_minute_ago, "1");
            } else {
                text = context.getString(R.string.date_minutes_ago, String.valueOf(timeMin));
            }
        } else if (1000 * 60 * 60 * 24 > time) {
            long timeHour = time / 1000 / 60 / 60;
            if (1 == timeHour) {
                text = context.getString(R.string.date_hour_ago, "1");
            } else {
                text = context.getString(R.string.date_hours_ago, String.valueOf(timeHour));
            }
        } else {
            int diffDays = DateCalcUtils.daysBetween(nowCal, targetTime);
            // Differences of at most one day show the "yesterday" text.
            if (1 >= diffDays) {
                text = context.getString(R.string.date_yesterday_ago);
            } else {
                String date = DateCalcMainActivity.dateFormat.format(targetTime.getTime());
                text = context.getString(R.string.date_week_ago, String.valueOf(diffDays)) + " / " + date;
            }
        }
        return text;
    }
}
