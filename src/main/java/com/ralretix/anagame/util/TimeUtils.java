package com.ralretix.anagame.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates travel as "yyyy-MM-dd HH:mm:ss" (match start times, the times TimePickDialog gives).
 */
public class TimeUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a remaining time in milliseconds as "mm:ss", or "HH:mm:ss" from one hour up, e.g.
     * 599000 gives "09:59".
     */
    public static String longToStringTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * True when end is not before start. A time that doesn't parse gives false.
     */
    public static boolean checkTime(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            Date startDate = format.parse(start);
            Date endDate = format.parse(end);
            return !endDate.before(startDate);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Milliseconds since the epoch of a "yyyy-MM-dd HH:mm:ss" time, or 0 when it doesn't parse.
     */
    public static long stringToLongTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The current time in milliseconds, against which match start times are counted down.
     */
    public static long getWebsiteDatetime() {
        return System.currentTimeMillis();
    }
}
