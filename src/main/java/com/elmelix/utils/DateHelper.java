/*
 * Formats and parses date strings using SimpleDateFormat instances built with the device's default
 * locale. Most of these are static fields created once and shared by every call. Some methods
 * format the current time, one formats a millisecond timestamp, and two parse a string and return
 * only its hour and minute. When parsing fails, the stack trace is printed and null is returned
 * instead of an exception.
 */
package com.elmelix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    public static final String SIMPLE_DATE_PATTERN = "MM-dd-yyyy";
    /**
     * The trailing Z is matched as a literal character, so parsed values are read in the device's
     * default time zone and no UTC offset is applied.
     */
    private static SimpleDateFormat sFullDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS'Z'", Locale.getDefault());
    /**
     * LLLL gives the standalone full month name, followed by the four-digit year.
     */
    private static SimpleDateFormat mFormatDate = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    private static SimpleDateFormat mFormatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());

    public static String getDateForChart(){
        // A new formatter is built on each call, giving month-day-year with dashes for today.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SIMPLE_DATE_PATTERN, Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    public static String getSimpleDate() {
        return mFormatDate.format(new Date());
    }

    public static String getDateTime(long millis) {
        Date newDate = new Date(millis);
        return mFormat.format(newDate);
    }

    /**
     * Expects the yyyy-MM-dd'T'HH:mm form that getDateTime produces and returns only its HH:mm
     * part, or null if the string does not parse.
     */
    public static String getTime(String date) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String resultDate = null;
        try {
            Date fullDate = mFormat.parse(date);
            resultDate = timeFormat.format(fullDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    /**
     * Takes the longer timestamp form with seconds and fractional seconds and returns HH:mm, or
     * null on a parse failure.
     */
    public static String timeFormat(String dateTime) {
        String resultTime = null;
        try {
            Date fullDate = sFullDateFormat.parse(dateTime);
            resultTime = mFormatTime.format(fullDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultTime;
    }
}
