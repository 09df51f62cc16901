/*
 * Parses and formats timestamps in several fixed text layouts, mostly via android.text.format.Time
 * and in UTC, and writes durations as words. The parsers rewrite each layout into the compact
 * yyyyMMddTHHmmssZ form that Time.parse reads. parseIsoTime feeds parseTime, and parseLineTime
 * passes the output of toCompactTimestamp to parseCompactTime. Input length is not checked, so
 * short or malformed strings surface as exceptions from substring, split, parseInt or Time.parse.
 */
package com.solnelia.reuse.util;

import android.text.format.Time;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * @param timestamp format <code>YYYYMMDD_HHMM</code>
     * @return time
     */
    public static final Time parseCompactTime(String timestamp) {
        Time time = new Time();
        // Characters 0-7 are the date and 9-12 the hours and minutes; the separator at index 8 is
        // dropped and "00Z" adds zero seconds in UTC.
        time.parse(timestamp.substring(0, 8) + "T"
                + timestamp.substring(9, 13) + "00Z");
        return time;
    }

    public static final String formatTime(long millis, boolean showDate,
                                          boolean showSeconds) {

        // The date prefix is added when showDate is true; for example showDate=true,
        // showSeconds=false gives "M/d/yyyy h:mm aa". The time is shown in the device's default
        // time zone.
        String format = "h:mm" + (showSeconds ? ":ss" : "") + " aa";
        if (showDate) {
            format = "M/d/yyyy " + format;
        }
        // A new formatter is built on each call, so no SimpleDateFormat state is shared between
        // threads.
        return new SimpleDateFormat(format, Locale.US).format(new Date(millis));
    }

    public static final String formatFileName(Time time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Written in UTC as yyyyMMdd_HHmm, the same layout parseCompactTime reads.
        return sdf.format(new Date(time.toMillis(false)));
    }

    public static final boolean isOlderThan(Time time, long millis) {
        long oldestTime = System.currentTimeMillis() - millis;
        // True when the time is at or before now minus millis; e.g. with millis of five minutes, a
        // time exactly five minutes old counts as older.
        return time.toMillis(false) - oldestTime <= 0;
    }

    public static final Time offsetTime(Time of, long by) {
        long newTime = of.toMillis(false) + by;
        Time result = new Time();
        // new Time() uses the default zone, so the result is in that zone whatever zone "of" had.
        result.set(newTime);
        return result;
    }

    public static final Time parseTime(String isoTime) {
        // Drops dashes and colons and turns Z into 00Z, so an ISO time ending in hours, minutes
        // and Z becomes the compact form with zero seconds.
        String expected = isoTime.replaceAll("[-:]", "").replace("Z", "00Z");
        Time timeObj = new Time();
        timeObj.parse(expected);
        return timeObj;
    }

    public static final String formatDuration(long duration,
                                              boolean includeSeconds, boolean collapseOverWeek) {
        // Peels off whole weeks, days, hours and minutes in turn, subtracting each in
        // milliseconds; e.g. 90061000 ms is 1 day, 1 hour, 1 minute and 1 second.
        int weeks = (int) (duration / 1000 / 604800);
        duration -= weeks * 604800000L;
        int days = (int) (duration / 1000 / 86400);
        duration -= days * 86400000L;
        int hours = (int) (duration / 1000 / 3600);
        duration -= hours * 3600000L;
        int minutes = (int) (duration / 1000 / 60);
        duration -= minutes * 60000L;
        int seconds = (int) (duration / 1000 % 60);

        StringBuilder sb = new StringBuilder();

        boolean hasTime = false;
        // With collapseOverWeek, any duration of a week or more becomes just "over a week" and the
        // smaller units are not printed.
        if (weeks > 0 && collapseOverWeek) {
            sb.append("over a week");
            hasTime = true;
        } else {
            // Weeks
            if (weeks > 0) {
                sb.append(weeks);
                sb.append(weeks > 1 ? " weeks" : " week");
                hasTime = true;
            }

            // Days
            if (days > 0) {
                // A space goes only between parts, never before the first.
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(days);
                sb.append(days > 1 ? " days" : " day");
                hasTime = true;
            }

            // Hours
            if (hours > 0) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(hours);
                sb.append(hours > 1 ? " hours" : " hour");
                hasTime = true;
            }

            // Minutes
            if (minutes > 0) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(minutes);
                sb.append(minutes > 1 ? " minutes" : " minute");
                hasTime = true;
            }

            // Seconds
            if (includeSeconds && seconds > 0) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(seconds);
                sb.append(seconds > 1 ? " seconds" : " second");
                hasTime = true;
            }
        }

        // When no part was printed (zero, negative, or under a minute without seconds) a zero unit
        // is used; e.g. 30000 ms without seconds gives "0 minutes".
        if (!hasTime) {
            if (includeSeconds) {
                sb.append("0 seconds");
            } else {
                sb.append("0 minutes");
            }
        }

        return sb.toString();
    }

    public static final String formatIsoTime(Time time) {
        // Seconds are always written as 00, and the zone as a literal Z because the formatter is
        // set to UTC.
        String format = "yyyy-MM-dd'T'HH:mm:00'Z'";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(time.toMillis(false)));
    }

    /**
     * @param timeStr format <code>yyyyMMddHHmm</code>
     * @return time
     */
    public static final Time parseIsoTime(String timeStr) {
        StringBuilder sb = new StringBuilder(timeStr);
        // Each offset counts the characters inserted before it, so yyyyMMddHHmm becomes
        // yyyy-MM-ddTHH:mm, and with the Z appended parseTime compacts it again.
        sb.insert(4, "-");
        sb.insert(7, "-");
        sb.insert(10, "T");
        sb.insert(13, ":");
        sb.append("Z");
        return TimeUtils.parseTime(sb.toString());
    }

    public static final String formatDate(Time time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Date only, slash-separated, in UTC.
        return sdf.format(new Date(time.toMillis(false)));
    }

    /**
     * @param timeStr format <code>MM/dd/yy:HH:mm:ss</code>
     * @return time
     */
    public static final Time parseSlashTime(String timeStr) {
        Time time = new Time();
        // The class splits on colon, slash and pipe, giving month, day, two-digit year, hours,
        // minutes and seconds; the year gets a "20" prefix and the result is read as UTC.
        String[] bits = timeStr.split("[:|/]");
        StringBuilder sb = new StringBuilder();
        sb.append("20").append(bits[2]);
        sb.append(bits[0]).append(bits[1]);
        sb.append("T");
        sb.append(bits[3]).append(bits[4]).append(bits[5]);
        sb.append("Z");
        time.parse(sb.toString());

        return time;
    }

    /**
     * @param line whitespace separated line whose third field starts with
     *        <code>ddHHmm</code>
     * @return time, or null if the line has too few fields
     */
    public static final Time parseLineTime(String line) {
        // Stays null when toCompactTimestamp finds fewer than three fields.
        Time time = null;
        String compactTimeStr = toCompactTimestamp(line);
        if (compactTimeStr != null) {
            time = TimeUtils.parseCompactTime(compactTimeStr);
        }
        return time;
    }

    /**
     * @param line whitespace separated line whose third field starts with
     *        <code>ddHHmm</code>
     * @return <code>YYYYMMDD_HHmm</code>, or null if the line has too few fields
     */
    public static final String toCompactTimestamp(String line) {
        // Splits on single whitespace characters into at most four parts. The third part holds the
        // day and then the hours and minutes, so "151230" means day 15 at 12:30. Adjacent
        // whitespace gives empty fields, which shifts which token lands third.
        String[] bits = line.split("\\s", 4);
        String timeStr = null;
        if (bits.length > 2) {
            int day = Integer.parseInt(bits[2].substring(0, 2));
            timeStr = bits[2].substring(2, 6);
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH); // 0-11
            // The line carries only a day, so year and month come from the current UTC date. A day
            // later than today is taken as last month, and January wraps to December of the
            // previous year. E.g. on the 3rd, day 28 resolves to the month before.
            if (day > c.get(Calendar.DATE)) {
                month--;
                if (month < 0) {
                    month = 11;
                    year--;
                }
            }
            month++; // 1-12
            // Zero-padding month and day keeps the fixed character offsets that parseCompactTime
            // relies on.
            DecimalFormat fmt = new DecimalFormat("00");
            StringBuilder sb = new StringBuilder();
            sb.append(year);
            sb.append(fmt.format(month));
            sb.append(fmt.format(day));
            sb.append("_");
            sb.append(timeStr);
            timeStr = sb.toString();
        }
        return timeStr;
    }
}
