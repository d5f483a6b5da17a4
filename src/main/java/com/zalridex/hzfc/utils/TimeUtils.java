/*
 * Turns epoch-millisecond timestamps into display strings: fixed patterns, labels relative to
 * local midnight, countdowns, birth decades and minute-second durations. The relative methods
 * build a Calendar at the start of today and step it back a day at a time. They test the timestamp
 * against each boundary in order. getTime uses the shared static formats, and the other formatters
 * build their patterns on each call. The class is static-only and its constructor refuses
 * instances.
 */
package com.zalridex.hzfc.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");

    private TimeUtils() {
        throw new AssertionError();
    }

    private static long time = 0;

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getTime(long timeInMills, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMills));
    }

    public static String getTime(long timeInMills) {
        return getTime(timeInMills, DEFAULT_DATE_FORMAT);
    }

    public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
        return getTime(getCurrentTimeInLong(), dateFormat);
    }

    /**
     * %1$tR is the 24-hour hour and minute, e.g. 14:05 for five past two in the afternoon.
     */
    public static String getminuteTime(long timepublish) {

        Date date = new Date(timepublish);

        return String.format(Locale.CHINA, "%1$tR", date);

    }

    public static String getMHTime(long timepublish) {

        Date date = new Date(timepublish);

        // Month and day, two digits each, joined by a hyphen; the second conversion has no
        // explicit index but still reads the sole argument.
        return String.format(Locale.CHINA, "%1$tm-%1td", date);

    }

    public static String getYMHTime(long timepublish) {

        Date date = new Date(timepublish);

        // %ty is the two-digit year, so the result reads yy-MM-dd.
        return String.format(Locale.CHINA, "%1$ty-%1$tm-%1td", date);

    }

    public static String getTimeLine(long timepublish) {

        String timegap = "";

        Date date = new Date(timepublish);

        Calendar c = Calendar.getInstance();

        // Keeps today's year, month and day and zeroes hour, minute, second and millisecond to get
        // the start of today.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),

                c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        c.set(Calendar.MILLISECOND, 0);

        long today = c.getTimeInMillis();

        // Anything from the start of today onwards, future times included, gets the date plus
        // HH:mm; earlier times get the date alone.
        if (timepublish >= today) {

            timegap = String.format("%1$ty-%1$tm-%1td %1$tR", date);

        } else {

            timegap = String.format(Locale.CHINA, "%1$ty-%1$tm-%1td", date);

        }

        return timegap;

    }

    public static String getTimeGap(long timepublish) {

        String timegap = "";

        Date date = new Date(timepublish);

        Calendar c = Calendar.getInstance();

        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH),

                c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        c.set(Calendar.MILLISECOND, 0);

        long today = c.getTimeInMillis();

        if (timepublish >= today) {

            timegap = String.format("%1$tR", date);

        } else {

            // c is moved back one day from today's start to become the start of yesterday, so this
            // step must follow the today comparison.
            c.add(Calendar.DATE, -1);

            long yesterday = c.getTimeInMillis();

            if (timepublish >= yesterday) {

                timegap = "昨天";

            } else {

                timegap = String.format(Locale.CHINA, "%1$ty/%1$tm/%1$td", date);
            }

        }

        return timegap;

    }

    /**
     * Compares the timestamp against midnight boundaries, walking back one day at a time. After
     * today's start gives HH:mm, and after yesterday's start gives the yesterday label plus the
     * time. Within the three days before that it gives the weekday plus the time; anything older
     * gets the full year, month, day and time. Tests are strict, so a timestamp exactly at a
     * midnight falls into the older bucket. At 09:30 three days before today, the first two tests
     * fail and the third passes, giving the weekday name, a space and 09:30.
     */
    public static String getFormatDate(long publishTime) {
        Calendar pubTime = Calendar.getInstance();
        pubTime.setTimeInMillis(publishTime);

        Calendar systemTime = Calendar.getInstance();
        systemTime.set(Calendar.HOUR_OF_DAY, 0);
        systemTime.set(Calendar.MINUTE, 0);
        systemTime.set(Calendar.SECOND, 0);
        systemTime.set(Calendar.MILLISECOND, 0);

        String s = null;
        // 今天
        if (publishTime > systemTime.getTimeInMillis()) {
            s = String.format("%1$tR", pubTime);
        } else {
            // Each add moves systemTime back cumulatively, so the nested tests depend on running
            // in this order.
            systemTime.add(Calendar.DAY_OF_MONTH, -1);
            // 昨天
            if (publishTime > systemTime.getTimeInMillis()) {
                s = String.format("昨天  %1$tR", pubTime);
            } else {
                // 星期几
                String weekday = getWeekday(pubTime.get(Calendar.DAY_OF_WEEK)) + " ";
                systemTime.add(Calendar.DAY_OF_MONTH, -1);
                if (publishTime > systemTime.getTimeInMillis()) {
                    s = weekday + String.format("%1$tR", pubTime);
                } else {
                    systemTime.add(Calendar.DAY_OF_MONTH, -1);
                    if (publishTime > systemTime.getTimeInMillis()) {
                        s = weekday + String.format("%1$tR", pubTime);
                    } else {
                        systemTime.add(Calendar.DAY_OF_MONTH, -1);
                        if (publishTime > systemTime.getTimeInMillis()) {
                            s = weekday + String.format("%1$tR", pubTime);
                        } else {
                            s = String.format("%1$tY年%1$tm月%1$td日 %1$tR", pubTime);
                        }
                    }
                }
            }
        }
        return s;
    }

    /**
     * Same ladder as getFormatDate(long), except the oldest bucket uses the caller's string;
     * pubTime is the only argument, so format must use Formatter conversions such as %1$tY, not
     * SimpleDateFormat letters.
     */
    public static String getFormatDate(long publishTime, String format) {
        Calendar pubTime = Calendar.getInstance();
        pubTime.setTimeInMillis(publishTime);

        Calendar systemTime = Calendar.getInstance();
        systemTime.set(Calendar.HOUR_OF_DAY, 0);
        systemTime.set(Calendar.MINUTE, 0);
        systemTime.set(Calendar.SECOND, 0);
        systemTime.set(Calendar.MILLISECOND, 0);

        String s = null;
        // 今天
        if (publishTime > systemTime.getTimeInMillis()) {
            s = String.format("%1$tR", pubTime);
        } else {
            systemTime.add(Calendar.DAY_OF_MONTH, -1);
            // 昨天
            if (publishTime > systemTime.getTimeInMillis()) {
                s = String.format("昨天  %1$tR", pubTime);
            } else {
                // 星期几
                String weekday = getWeekday(pubTime.get(Calendar.DAY_OF_WEEK)) + " ";
                systemTime.add(Calendar.DAY_OF_MONTH, -1);
                if (publishTime > systemTime.getTimeInMillis()) {
                    s = weekday + String.format("%1$tR", pubTime);
                } else {
                    systemTime.add(Calendar.DAY_OF_MONTH, -1);
                    if (publishTime > systemTime.getTimeInMillis()) {
                        s = weekday + String.format("%1$tR", pubTime);
                    } else {
                        systemTime.add(Calendar.DAY_OF_MONTH, -1);
                        if (publishTime > systemTime.getTimeInMillis()) {
                            s = weekday + String.format("%1$tR", pubTime);
                        } else {
                            s = String.format(format, pubTime);
                        }
                    }
                }
            }
        }
        return s;
    }

    /**
     * Takes Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday; any other number
     * yields an empty string.
     */
    public static final String getWeekday(int weekday) {
        String returnValue = "";
        switch (weekday) {
            case 1:
                returnValue = "星期日";
                break;
            case 2:
                returnValue = "星期一";
                break;
            case 3:
                returnValue = "星期二";
                break;
            case 4:
                returnValue = "星期三";
                break;
            case 5:
                returnValue = "星期四";
                break;
            case 6:
                returnValue = "星期五";
                break;
            case 7:
                returnValue = "星期六";
                break;
            default:
                returnValue = "";
                break;

        }
        return returnValue;
    }

    /**
     * Checks run from the smallest unit up: expired at zero or below, then under a minute, under
     * an hour and under a day, else days, hours and minutes. For 90,061,000 ms left, that is
     * 90,061 s, 1,501 min and 25 h. The last branch then gives 1 day, 25 % 24 = 1 hour and 1,501 %
     * 60 = 1 minute.
     */
    public static String getRemainingTime(long timeInMills) {

        long time = timeInMills - getCurrentTimeInLong();

        if (time <= 0) {// 时间过期

            return "日期已过";

        }
        if ((time / 1000) < 60 && (time / 1000) > 0) {// 时间小于1min

            return "剩余 < 1 分钟";

        }
        if ((time / 60 / 1000) < 60 && (time / 60 / 1000) > 0) {// 小于1小时

            return "剩余" + time / 60 / 1000 + "分";

        }
        // A remainder of 1 to 999 ms fails the two earlier tests because both quotients are 0, and
        // lands here as zero hours and zero minutes.
        if ((time / 60 / 60 / 1000) < 24 && (time / 60 / 60 / 1000) >= 0) {//小于一天

            return "剩余" + time / 60 / 60 / 1000 + "小時" + ((time / 60 / 1000 ) % 60) + "分";

        }
        if ((time / 24 / 60 / 60 / 1000) >= 0) {// 超过一天

            return "剩余" + (time / 24 / 60 / 60 / 1000) + "天"
                    + ((time / 60 / 60 / 1000) % 24) + "小時"
                    + (((time / 60 / 1000) % 60) % 60) + "分";

        }

        return "";

    }

    /**
     * Takes the tens digit of the year, (year % 100) / 10, so a year ending in 87 gives 8 and the
     * 80s label. Only digits 7, 8 and 9 have labels; other years return an empty string, as does
     * 0.
     */
    public static String getFormatBirthday(long millisecond) {
        String s = "";
        if (0 == millisecond) {
            return "";
        } else {
            Date date = new Date(millisecond);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                int year = Integer.parseInt(sdf.format(date));
                switch ((year%100)/10) {
                    case 7:
                        s = "70后";
                        break;
                    case 8:
                        s = "80后";
                        break;
                    case 9:
                        s = "90后";
                        break;
                }
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }
        return s;
    }
    public static String getFormatData(long millisecond) {
        String s = "";
        if (millisecond != 0) {
            Date date = new Date(millisecond);
            // Month and day only, in the default time zone; 0 is treated as unset and returns an
            // empty string.
            SimpleDateFormat dateFormat= new SimpleDateFormat("MM-dd");
            s = dateFormat.format(date);
        } else {
            s = "";
        }
        return s;
    }

    public static String getAmOrPm(long millsecond) {
        String s = "";
        if (millsecond != 0) {
            // The marker comes out in the default locale and only the Chinese morning and
            // afternoon forms are matched, so under other locales the result stays empty.
            DateFormat formatter  = new SimpleDateFormat("aaa");
            if (formatter.format(millsecond).toString().equals("下午")) {
                s = "pm";
            } else if (formatter.format(millsecond).toString().equals("上午")) {
                s = "am";
            }
        } else {
            s = "";
        }
        return s;
    }

    /**
     * @param duration   是00:00:00的格式
     * @return
     */
    public static String returnSeconds (String duration) {
        long result = 0;
        @SuppressWarnings("unused")
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // Parts are weighted from the left as 3600, 60 and 1, and parts after the third are
        // ignored: "1:2:3" gives 3600 + 120 + 3 = 3723. A non-numeric part, or an empty
        // duration, makes Integer.valueOf throw NumberFormatException.
        String[] str = duration.split(":");
        if (1<= str.length) {
            result += 60 * 60 * Integer.valueOf(str[0]);
        }
        if (2<= str.length) {
            result += 60 * Integer.valueOf(str[1]);
        }
        if (3 <= str.length) {
            result += Integer.valueOf(str[2]);
        }
        return String.valueOf(result);
    }

    /**
     * @param time
     * @return //毫秒转为时间格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getMilliToDate(String time) {
        // time must be decimal milliseconds; anything else throws NumberFormatException from
        // Long.valueOf.
        Date date = new Date(Long.valueOf(time));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * @param time
     * @return  消息列表日期
     */
    public static String getMSgDate (long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(date);
    }

    /**
     * Only minutes and seconds are returned, each zero-padded to two digits: a span of 125,000 ms
     * gives 2 minutes and 5 seconds, so "02:05". If the new time is before the old one, the result
     * is "00:00".
     */
    public static String getDurationOfGuide(long oldMillisecond, long newMillisecond){
        String duration = "";
        if (newMillisecond < oldMillisecond) {
            duration = "00:00";
        } else if (newMillisecond >= oldMillisecond){
            long durationSecond = newMillisecond - oldMillisecond;
            long day = durationSecond / (24*60*60*60);
            long hour = (durationSecond / (60*1000*60)) - day*24;
            long min = ((durationSecond / (60*1000)) - day*24*60 - hour*60);
            long sec = (durationSecond/1000-day*24*60*60-hour*60*60-min*60);
            duration = String.format("%02d", min) + ":" + String.format("%02d", sec);
        }
        return duration;
    }

    public static String getDurationOfGuide(long oldMillisecond){
        return getDurationOfGuide(oldMillisecond, getCurrentTimeInLong());
    }

}
