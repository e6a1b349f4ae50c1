/*
 * Turns a timestamp string into a relative label: minutes or hours ago, today or yesterday at a
 * time, a weekday at a time, or a full date at a time. The label templates are static fields read
 * from string resources only on the first getInstance call, so getInstance must run before
 * getTimeDiffString. getTimeDiffString parses the string through DateConstants and measures the
 * time elapsed until now in the device's zone. It picks a label by elapsed hours first, then by
 * calendar day, then by age.
 */
package com.belvovia.ragsxxxapp.constants;

import android.content.Context;
import android.text.format.DateUtils;

import com.belvovia.ragsxxxapp.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils extends DateUtils {

    private static DateTimeUtils instance;
    private final static long millisInADay = 86400000;
    private static String mTimestampLabelYesterday;
    private static String mTimestampLabelToday;
    private static String mTimestampLabelJustNow;
    private static String mTimestampLabelMinutesAgo;
    private static String mTimestampLabelHoursAgo;
    private static String mTimestampLabelHourAgo;
    private static Context mCtx;
    /**
     * Weekday names come from the default locale when the class loads. The array is indexed by
     * Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, and slot 0 is empty.
     */
    private static String[] weekdays = new DateFormatSymbols().getWeekdays();

    public static DateTimeUtils getInstance(Context ctx) {
        // mCtx is replaced on every call, but the labels keep the text read on the first call, so
        // a later locale change does not reload them.
        mCtx = ctx;
        if (instance == null) {
            instance = new DateTimeUtils();
            mTimestampLabelYesterday = ctx.getString(R.string.WidgetProvider_timestamp_yesterday);
            mTimestampLabelToday = ctx.getString(R.string.WidgetProvider_timestamp_today);
            mTimestampLabelJustNow = ctx.getString(R.string.WidgetProvider_timestamp_just_now);
            mTimestampLabelMinutesAgo = ctx.getString(R.string.WidgetProvider_timestamp_minutes_ago);
            mTimestampLabelHoursAgo = ctx.getString(R.string.WidgetProvider_timestamp_hours_ago);
            mTimestampLabelHourAgo = ctx.getString(R.string.WidgetProvider_timestamp_hour_ago);
        }
        return instance;
    }

    /**
     * Moves a calendar back one local day and compares year and day of year, which also works
     * across a year boundary.
     */
    private static boolean isYesterday(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return yesterday.get(Calendar.YEAR) == c.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    public String getTimeDiffString(String dateString, String inputPattern) {
        if (dateString == null)
            return "";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        Date date = DateConstants.getDateFromString(dateString, inputFormat);
        if (date == null)
            return "";

        long unixTime = date.getTime();
        // The hh:mm a time text that the today, yesterday, weekday and full-date labels append.
        String timeString = DateConstants.convertDateBetweenTwoFormat(dateString,
                inputPattern, DateConstants.CHAT_DISPLAY_TIME_FORMAT);

        Calendar current = Calendar.getInstance();
        Calendar itemCalendar = Calendar.getInstance();
        itemCalendar.setTimeInMillis(unixTime);

        long nowTimeInMillis = current.getTimeInMillis();
        long timeIntervalInMillis = nowTimeInMillis - itemCalendar.getTimeInMillis();
        long timeIntervalInHours = timeIntervalInMillis / 1000 / 60 / 60;
        // Hours are truncated and minutes are the 0 to 59 remainder, so 2 h 30 min ago gives 2 and
        // 30.
        long timeIntervalInMinutes = timeIntervalInMillis / 1000 / 60 - 60 * timeIntervalInHours;
        long timeInSeconds = timeIntervalInMillis / 1000;


        boolean isToday = isToday(unixTime);
        boolean isYesterday = isYesterday(unixTime);

        // This check runs before the today check, so anything from 1 to under 12 hours old gets an
        // hours-ago label even when it was earlier today. From 12 hours on, the day tests decide.
        if (timeIntervalInHours > 0 && timeIntervalInHours < 12) {
            if (timeIntervalInHours == 1) {
                return String.format(mTimestampLabelHourAgo, timeIntervalInHours);
            } else {
                return String.format(mTimestampLabelHoursAgo, timeIntervalInHours);
            }
        } else if (timeIntervalInHours <= 0) {
            if (timeIntervalInMinutes > 0) {
                return String.format(mTimestampLabelMinutesAgo, timeIntervalInMinutes);
            } else {
                if (timeInSeconds > 0)
                    return String.format(mTimestampLabelJustNow, timeInSeconds);
                else
                    return String.format(mTimestampLabelJustNow, 1L);
            }
        } else if (isToday) {
            return String.format(mTimestampLabelToday, timeString);
        } else if (isYesterday) {
            return String.format(mTimestampLabelYesterday, timeString);
        } else {
            long differenceMillis = (current.getTimeInMillis() - unixTime);
            // less than six days ago: show the weekday name
            if (differenceMillis < 518400000) {
                return weekdays[itemCalendar.get(Calendar.DAY_OF_WEEK)] + " at " + timeString;
            } else {
                // Items six days old or more show the date from customDateString followed by the
                // time.
                String currentTimeString = customDateString(dateString, inputFormat);
                return currentTimeString + " at " + timeString;
            }
        }
    }


    /**
     * Only reached after getTimeDiffString has already parsed dateString with the same formatter,
     * so this parse succeeds. The first character is upper-cased so that a lowercase month
     * abbreviation starts with a capital.
     */
    private String customDateString(String dateString, SimpleDateFormat inputFormat) {

        Date date = DateConstants.getDateFromString(dateString, inputFormat);
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
        String currentTimeString = formatter.format(date);
        return currentTimeString.substring(0, 1).toUpperCase() + currentTimeString.substring(1);
    }

}
