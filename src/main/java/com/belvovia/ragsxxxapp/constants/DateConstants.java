/*
 * Static helpers that parse, format and compare date strings and epoch timestamps with
 * SimpleDateFormat in the device's default locale, plus the pattern strings callers pass to them.
 * Most string helpers parse with one pattern and reformat with another. On a ParseException they
 * print the stack trace and fall back to the input string, an empty string, null or false,
 * depending on the method. The UTC helpers change only a formatter's time zone, so the same
 * instant is printed as UTC or as device wall-clock time. Formatters are created per call, except
 * where a caller passes SimpleDateFormat objects in, so the class holds no state beyond its
 * constants.
 */
package com.belvovia.ragsxxxapp.constants;

import android.util.Log;

import com.belvovia.ragsxxxapp.webservice.model.TimeDifference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateConstants {

    /**
     * Pattern strings for SimpleDateFormat. Text fields such as MMMM, EEE, MMM and the a marker
     * come out in the device's default locale language, so strings built with them only parse back
     * under the same locale.
     */
    public static final String MONTH_DATE_FORMAT = "MMMM";
    public static final String DAY_DATE_FORMAT = "EEE";
    public static final String NUMBER_YEAR_FORMAT = "yyyy";
    public static final String NUMBER_MONTH_FORMAT = "MM";
    public static final String NUMBER_DATE_FORMAT = "dd";
    /**
     * HH is the 24-hour clock, 00 to 23, while hh in the 12-hour patterns runs 01 to 12 and needs
     * the a marker to tell morning from afternoon.
     */
    public static final String GLOBAL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String GLOBAL_DATE_12HOURS = "yyyy-MM-dd hh:mm:ss a";
    public static final String TIME_DATE_FORMAT = "HH:mm";
    public static final String SIMPLE_DATE_DISPLAY = "dd MMM yyyy";
    public static final String CHAT_DISPLAY_TIME_FORMAT = "hh:mm a";
    public static final String CHAT_DISPLAY_DATE_FORMAT = "dd MMMM";
    public static final String FEED_DISPLAY_TIME_FORMAT = "hh:mm a";
    public static final String SIMPLE_DATE = "MM/dd/yyyy";
    public static final String ONLY_DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIMER_DATE_FORMAT = "HH:mm:ss";

    // convert date between two different formats
    public static String convertDateBetweenTwoFormat(String date, String currentFormat, String desiredFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(currentFormat, Locale.getDefault());
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(desiredFormat, Locale.getDefault());

        // Starts as the input so that a string which fails to parse is returned unchanged rather
        // than as null or empty.
        String formatedDate = date;
        try {
            // parse reads from the start of the string and may stop before its end, so a full
            // GLOBAL_DATE_FORMAT string parsed with ONLY_DATE_FORMAT keeps only the date. For
            // example, "14:05" read as TIME_DATE_FORMAT and written as CHAT_DISPLAY_TIME_FORMAT
            // becomes "02:05 PM" in an English locale.
            formatedDate = outputDateFormat.format(inputDateFormat.parse(date));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return formatedDate;

    }

    // get date from string with given format
    public static Date getDateFromString(String sDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Stays null when parsing fails, so callers must check for null before using the result.
        Date stringDate = null;
        try {
            stringDate = sdf.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return stringDate;
    }

    // get only year from a date which is in string
    public static String getNumberYearFromString(String sDate, String currentFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(currentFormat, Locale.getDefault());
        // Formats only the four-digit year. As in the sibling getters below, a parse failure
        // returns sDate unchanged.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(NUMBER_YEAR_FORMAT, Locale.getDefault());

        String formatedYear = sDate;
        try {
            formatedYear = outputDateFormat.format(inputDateFormat.parse(sDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatedYear;
    }

    // get only month number from a date which is in string
    public static String getNumberMonthFromString(String sDate, String currentFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(currentFormat, Locale.getDefault());
        // MM gives the month as two digits, 01 to 12.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(NUMBER_MONTH_FORMAT, Locale.getDefault());

        String formatedMonth = sDate;
        try {
            formatedMonth = outputDateFormat.format(inputDateFormat.parse(sDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatedMonth;
    }


    // get only date from a date which is in string
    public static String getNumberDateFromString(String sDate, String currentFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(currentFormat, Locale.getDefault());
        // dd gives the day of the month as two digits, 01 to 31.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(NUMBER_DATE_FORMAT, Locale.getDefault());

        String formatedDate = sDate;
        try {
            formatedDate = outputDateFormat.format(inputDateFormat.parse(sDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatedDate;
    }


    // get only day from a date which is in string
    public static String getDayDateFromString(String sDate, String currentFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(currentFormat, Locale.getDefault());
        // EEE gives the short weekday name in the default locale.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(DAY_DATE_FORMAT, Locale.getDefault());

        String formatedDay = sDate;
        try {
            formatedDay = outputDateFormat.format(inputDateFormat.parse(sDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatedDay;
    }


    // get only month from a date which is in string
    public static String getMonthDateFromString(String sDate, String currentFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(currentFormat, Locale.getDefault());
        // MMMM gives the full month name in the default locale.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(MONTH_DATE_FORMAT, Locale.getDefault());

        String formatedMonth = sDate;
        try {
            formatedMonth = outputDateFormat.format(inputDateFormat.parse(sDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatedMonth;
    }


    // get only time from a date which is in string format 12 hours
    public static String getTimeFromDateString(String sDate, String currentFormat) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(currentFormat, Locale.getDefault());
        // The output uses the 12-hour CHAT_DISPLAY_TIME_FORMAT, so an input hour of 14 comes out
        // as 02 with the PM marker.
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(CHAT_DISPLAY_TIME_FORMAT, Locale.getDefault());

        String formatedDate = sDate;
        try {
            formatedDate = outputDateFormat.format(inputDateFormat.parse(sDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formatedDate;
    }


    // check whether given date is today
    public static boolean checkIsToday(String sDate, String currentFormat) {

        SimpleDateFormat sdf = new SimpleDateFormat(currentFormat, Locale.getDefault());
        Date stringDate = null;
        try {
            stringDate = sdf.parse(sDate);
        } catch (Exception e) {
            Log.e("getDateFromString", "Date exception");
            return false;
        }

        // Both calendars use the device's default time zone, so "today" means the local calendar
        // day. Only year, month and day are compared, and the time of day is ignored.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(stringDate.getTime());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Calendar todayDate = Calendar.getInstance();

        if (year == todayDate.get(Calendar.YEAR) && month == todayDate.get(Calendar.MONTH) && day == todayDate.get(Calendar.DAY_OF_MONTH)) {
            return true;
        } else {
            return false;
        }

    }

    // get string from date
    public static String getDateInString(Date date, String format) {
        // Any exception while formatting leaves the empty string as the result.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String formatedDate = "";
        try {
            formatedDate = inputDateFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return formatedDate;
    }


    // get current date in UTC
    public static String getCurrentDateInUtc(String format) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // Setting UTC on the formatter makes it print UTC wall-clock fields for the current
        // instant instead of the device's local time.
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = new Date();
        return inputDateFormat.format(date);
    }

    // get expiry date in UTC, the given number of minutes from now
    public static String getExpireDateInUtc(String format, int minutes) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding minutes shifts the instant by exactly that many minutes. A negative value gives a
        // time in the past, e.g. -90 gives one and a half hours ago.
        calendar.add(Calendar.MINUTE, minutes);

        return inputDateFormat.format(calendar.getTime());
    }

    // convert date to user device time zone from UTC
    public static String getDateFromUTC(String sDate, String format) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // The input is read as UTC wall-clock time.
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String localTime = "";
        try {
            Date utcDate = inputDateFormat.parse(sDate);
            SimpleDateFormat outputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            // The same pattern is reused for output in the device zone. With a zone offset of +2
            // hours at that instant, "10:00" read as TIME_DATE_FORMAT becomes "12:00". A parse
            // failure returns an empty string.
            outputDateFormat.setTimeZone(TimeZone.getDefault());
            localTime = outputDateFormat.format(utcDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return localTime;
    }

    // format a timestamp in the UTC time zone
    public static String getDateFromUTCTimeStamp(long sDate, String format) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // DateFormat.format accepts a Number as epoch milliseconds, so the long is boxed and
        // formatted directly. For example, 3600000 with TIMER_DATE_FORMAT gives "01:00:00".
        String utcTimeStamp = inputDateFormat.format(sDate);

        return utcTimeStamp;
    }

    // format the timestamp plus 30 days in the UTC time zone
    public static String getDateFromUTCTimeStampExpire(long sDate, String format) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sDate);
        // The 30 days are added on a calendar in the device's zone, so local wall time is kept,
        // and the gap can differ from 30 × 24 hours when the device zone changes offset in
        // between. The sum is then printed in UTC.
        calendar.add(Calendar.DATE, 30);

        String utcTimeStamp = inputDateFormat.format(calendar.getTime());

        return utcTimeStamp;
    }

    // format the timestamp plus 30 days in the UTC time zone
    public static String getDateFrom(long sDate, String format) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sDate);
        // Same steps and same result as getDateFromUTCTimeStampExpire.
        calendar.add(Calendar.DATE, 30);

        String utcTimeStamp = inputDateFormat.format(calendar.getTime());

        return utcTimeStamp;
    }

    // convert local time to UTC time zone
    public static String convertDateToUtc(String sDate, String format) {
        // No time zone is set here, so the input is read as device local time.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        String utcDate = "";
        try {
            SimpleDateFormat outputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            outputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // With a local offset of +2 hours, "12:00" read as TIME_DATE_FORMAT becomes "10:00". A
            // parse failure returns an empty string.
            utcDate = outputDateFormat.format(inputDateFormat.parse(sDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return utcDate;
    }

    // Checks whether the input time lies between the start and end times (inclusive), all parsed with the given format
    public static boolean isInGivenSlot(String inputTimeString, String startTimeString, String endTimeString, String format) {
        // All three strings share one pattern. With a time-only pattern such as TIME_DATE_FORMAT
        // they fall on the same base day, so a slot whose end is earlier than its start, like
        // 22:00 to 02:00, contains no time at all.
        SimpleDateFormat inputFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date inputTime, startTime, endTime;
        try {
            inputTime = inputFormat.parse(inputTimeString);
            startTime = inputFormat.parse(startTimeString);
            endTime = inputFormat.parse(endTimeString);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing makes the input count as outside the slot.
            return false;
        }

        // Both bounds are inclusive: for a slot of 09:00 to 17:00, inputs of 09:00 and 17:00 both
        // return true.
        return inputTime.compareTo(startTime) >= 0 && endTime.compareTo(inputTime) >= 0;
    }


    // convert a date string from one format to another
    public static String convertOneDateFormatToAnother(String sDate, SimpleDateFormat inputDateFormat, SimpleDateFormat outputDateFormat) {

        // The caller's formatters are used as given, so their own time zones and locales decide
        // how the string is read and written. The input comes back unchanged if parsing fails.
        Date inputDate = null;
        try {
            inputDate = inputDateFormat.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String formatedDate = inputDate == null ? sDate : outputDateFormat.format(inputDate);

        return formatedDate;
    }


    //Checks whether the input date falls in a week day
    public static Boolean checkIfDateInWeekDays(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK is taken in the device's default time zone, so a Date near midnight can fall
        // on a different weekday than it would in UTC.
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        switch (day) {
            case Calendar.SUNDAY:
                return false;
            case Calendar.MONDAY:
                return true;
            case Calendar.TUESDAY:
                return true;
            case Calendar.WEDNESDAY:
                return true;
            case Calendar.THURSDAY:
                return true;
            case Calendar.FRIDAY:
                return true;
            case Calendar.SATURDAY:
                return false;
        }
        // Reached only for a DAY_OF_WEEK outside SUNDAY to SATURDAY. The switch has no default
        // branch, so the method needs this return.
        return false;
    }

    /**
     * Checks whether the given date is already in the past
     *
     * @return true if the date is before now or cannot be parsed
     */
    public static Boolean checkIfMonthPassed(String stringOfDate, String format) {

        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            date = sdf.parse(stringOfDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date now = new Date();
        // The comparison is to the millisecond. A date parsed with ONLY_DATE_FORMAT stands for
        // midnight at the start of that day, so it counts as passed from that midnight on.
        if (date == null || date.before(now)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the whole days from startDate to endDate, truncated, or 0 when startDate is not
     * before endDate; for example, 47 hours apart gives 1.
     */
    public static long calculateDateDifference(Date startDate, Date endDate) {
        long diffInDates = 0;
        if (startDate.before(endDate)) {
            long different = endDate.getTime() - startDate.getTime();

            // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int, so the product does not
            // overflow before the long division.
            diffInDates = (different / (1000 * 60 * 60 * 24));
        }
        return diffInDates;
    }

    /**
     * Builds a remaining-time label from startDate to endDate. It returns an empty string when
     * startDate is not before endDate or when the gap is under one second. From one day up, it
     * prints days, then any nonzero hours and minutes: 1 day 3 h 5 min gives "1 d 3 hrs 5 min",
     * and an exact number of days keeps a trailing space, as in "2 d ".
     */
    public static String calculateLeftTimeBetweenDates(Date startDate, Date endDate) {
        String displayTime = "";

        if (startDate.before(endDate)) {
            long different = endDate.getTime() - startDate.getTime();

            long diffInDays = (different / (1000 * 60 * 60 * 24));

            if (diffInDays > 0) {
                long yourHours = (different / (1000 * 60 * 60));
                long yourMinutes = (different / (1000 * 60));

                // Both values start as totals, and the minute step must run first while yourHours
                // still holds total hours. For 1 d 3 h 5 min, 1625 minutes become 1625 - 27 * 60 =
                // 5, then 27 hours become 27 - 24 = 3.
                yourMinutes = (yourMinutes - yourHours * 60);
                yourHours = (yourHours - diffInDays * 24);

                displayTime = diffInDays + " " + "d" + " ";

                if (yourHours > 0) {
                    displayTime = displayTime + yourHours + " " + "hrs" + " ";
                }
                if (yourMinutes > 0) {
                    displayTime = displayTime + yourMinutes + " " + "min";
                }

            } else {

                // Under one day, hours are shown as "H hrs M min". Under one hour the result is an
                // unpadded clock-like string: 125 seconds gives "00:2:5", 120 seconds gives "00:2"
                // and 45 seconds gives "00:00:45".
                long yourHours = (different / (1000 * 60 * 60));
                long yourMinutes = (different / (1000 * 60));
                long yourSeconds = (different / 1000);

                yourMinutes = (yourMinutes - yourHours * 60);
                // yourMinutes is already the remainder after whole hours, so subtracting it and
                // the hours leaves seconds in the range 0 to 59.
                yourSeconds = (yourSeconds - yourMinutes * 60 - 3600 * yourHours);

                if (yourHours > 0) {

                    displayTime = yourHours + " " + "hrs" + " ";

                    if (yourMinutes > 0) {
                        displayTime += yourMinutes + " " + "min";
                    }
                } else if (yourMinutes > 0 || yourSeconds > 0) {
                    displayTime = "00:";
                    if (yourMinutes > 0) {
                        displayTime += yourMinutes;
                        if (yourSeconds > 0) {
                            displayTime += ":" + yourSeconds;
                        }
                    } else {
                        if (yourSeconds > 0) {
                            displayTime += "00:" + yourSeconds;
                        }
                    }
                }
            }
        }

        return displayTime;
    }

    public static Date getDateFromString(String timeString, SimpleDateFormat inputPattern) {
        // Null or empty input returns null without touching the formatter.
        if (timeString == null || timeString.equals("")) {
            return null;
        }

        Date date = null;
        try {
            // The caller's formatter decides the time zone and locale. Any exception is logged and
            // yields null.
            date = inputPattern.parse(timeString);
        } catch (Exception e) {
            Log.e("getDateFromString", "Date exception");
        }

        return date;
    }

    /**
     * Uses the same local-calendar-day test as checkIsToday, but on epoch milliseconds, so no
     * parsing can fail.
     */
    public static boolean isToday(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Calendar todayDate = Calendar.getInstance();

        return (year == todayDate.get(Calendar.YEAR) && month == todayDate.get(Calendar.MONTH) && day == todayDate.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Splits the time from the first string to the second into hours (not capped at 24), minutes
     * 0-59 and seconds 0-59, plus total minutes. For example, 3725 s gives 1 h 2 min 5 s and 62
     * total minutes. Returns null when the first time is not before the second, or when either does
     * not parse.
     */
    public static TimeDifference calculateTimeBetweenDates(String startTime, String now, String format) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = inputDateFormat.parse(startTime);
            endDate = inputDateFormat.parse(now);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        TimeDifference timeDifference;
        // Equal times also return null rather than a zero difference.
        if (startDate.before(endDate)) {
            long different = endDate.getTime() - startDate.getTime();

            long yourHours = (different / (1000 * 60 * 60));
            long yourMinutes = (different / (1000 * 60));
            long yourSeconds = (different / 1000);
            // Captured before yourMinutes becomes the 0 to 59 remainder, so it holds every whole
            // minute of the gap.
            long totalMinutes = yourMinutes;

            yourMinutes = (yourMinutes - yourHours * 60);
            yourSeconds = (yourSeconds - yourMinutes * 60 - 3600 * yourHours);

            timeDifference = new TimeDifference();
            // The int casts hold totals up to 2,147,483,647 minutes, roughly 4,000 years.
            timeDifference.setHours((int) yourHours);
            timeDifference.setMinutes((int) yourMinutes);
            timeDifference.setSeconds((int) yourSeconds);
            timeDifference.setTotal_minutes((int) totalMinutes);

        } else {
            return null;
        }

        return timeDifference;
    }
}
