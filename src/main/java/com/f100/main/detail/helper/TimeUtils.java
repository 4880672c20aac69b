/*
 * Converts timestamps in seconds, multiplied by 1000 for Java's milliseconds, into a 1-based month
 * or a string in a caller-given pattern, both in the default time zone.
 */
package com.f100.main.detail.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 获取某个时间是几月
     *
     * @param utcTimestamp 秒
     */
    public static int getMonthFromTimestamp(long utcTimestamp) {

        // Zero gives January, the same value returned when the calendar call fails.
        if (utcTimestamp == 0) {
            return 1;
        }

        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(utcTimestamp * 1000);

            // Calendar months start at 0, so January gives 1.
            return calendar.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    public static String formatTime(String pattern, long utcTimestamp) {

        if (utcTimestamp == 0) {
            return "";
        }

        try {
            // An invalid pattern is caught and yields a single space, while 0 yields an empty
            // string.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(utcTimestamp * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return " ";
    }
}
