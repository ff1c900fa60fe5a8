/*
 * Formats a Calendar with a pattern, and turns a server timestamp in seconds into year, month or
 * day; each getter builds its Calendar through toCalendar, in the device's default time zone.
 */
package com.lc.yuexiang.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时间工具. getMonth/getDay 的参数是服务器给的秒级时间戳
 */
public class TimeUtils {

    /**
     * Calendar 按 pattern 格式化, 如 "yyyy-MM-dd"
     */
    public static String clanderTodatetime(Calendar calendar, String pattern) {
        // Locale.CHINA fixes the language of any month or weekday names that the pattern prints.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 年份
     */
    public static int getYear(long time) {
        return toCalendar(time).get(Calendar.YEAR);
    }

    /**
     * 月份 1-12
     */
    public static int getMonth(long time) {
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        return toCalendar(time).get(Calendar.MONTH) + 1;
    }

    /**
     * 日 1-31
     */
    public static int getDay(long time) {
        return toCalendar(time).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar toCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        // The argument is in seconds and Calendar wants milliseconds, so 1 becomes 1000.
        calendar.setTimeInMillis(time * 1000);
        return calendar;
    }
}
