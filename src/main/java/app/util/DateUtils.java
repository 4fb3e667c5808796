/*
 * Static helpers that turn timestamps, date strings and durations into formatted text or numbers
 * and back. Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
 * Most methods read the clock directly, and several treat a zero millisecond argument as "now".
 * Two methods also use stored preferences: isIntervalExpired reads an interval choice, and
 * tryIncrementDailyCount keeps a per-key counter that starts again each day.
 */
package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import prefs.SpUtils;
import common.HashUtil;

public class DateUtils {

    private static final String TAG = "DateUtils";

    @Nullable
    public static Date parseDate(String dateString, String pattern) {
        // An empty pattern yields null. A dateString that does not match the pattern, or a null
        // one, is caught and printed and also yields null, so callers must handle null in both
        // cases.
        if(TextUtils.isEmpty(pattern)) {
            return null;
        }
        Date date = null;
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            date = df.parse(dateString);
        } catch(Throwable ex) {
            ex.printStackTrace();
        }

        return date;
    }

    public static long daysBetween(String date1, String date2) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date now;
        Date end;
        try {
            // Both strings must be yyyy-MM-dd, and a parse failure is rethrown unchecked. The
            // result is date2 minus date1, so it is negative when date2 is earlier.
            now = format.parse(date1);
            end = format.parse(date2);
        } catch(ParseException e) {
            throw new RuntimeException(e);
        }

        long diff = end.getTime() - now.getTime();
        // TimeUnit.convert truncates toward zero, so a gap of 47 hours counts as 1 day.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * format date.
     *
     * @param date    date object
     * @param pattern pattern
     * @return the formatted date string
     */
    public static String formatDate(Date date, String pattern) {
        if(TextUtils.isEmpty(pattern)) {
            return null;
        }
        DateFormat formatter = new SimpleDateFormat(pattern);
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * 获取当前日期"yyyy-MM-dd"
     */
    public static String getToday() {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date());
    }

    public static String getNowDateTime() {
        // Uses Locale.CHINA explicitly, unlike getToday, which uses the default locale. The
        // yyyy-MM-dd HH:mm shape is the same one formatDuration parses.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return formatter.format(new Date());
    }

    /**
     * 今天几点时间段
     *
     * @return 0凌晨 1 上午 2 下午 3 晚上
     */
    public static int getDayPeriod(long timeMillis) {
        // A zero argument means the current time.
        long timeStamp = timeMillis == 0L ? System.currentTimeMillis() : timeMillis;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String xs = df.format(timeStamp);
        String[] items = xs.split(":");
        int period = 0;
        if(items.length > 1) {
            int hour = Integer.parseInt(items[0]);
            // Because the later check overrides these branches, the final mapping is: hours 0-5
            // and 19-23 give 3, 6-7 give 0, 8-16 give 1, and 17-18 give 2. For example, 06:30
            // gives 0 and 20:10 gives 3.
            if(hour > 16 && hour <= 18) {
                period = 2;
            } else if(hour <= 7 || hour > 16) {
                period = 0;
            } else {
                period = 1;
            }
            // This check runs last so that it replaces the value chosen above for late-night and
            // early-morning hours.
            if(hour <= 5 || hour > 18) {
                period = 3;
            }
        }

        return period;
    }

    public static String formatDuration(String startTime, String finishTime) {
        // Both inputs use yyyy-MM-dd HH:mm. The result is days:hours:minutes without zero padding,
        // with hours reduced modulo 24 and minutes modulo 60. For example, a start at 08:00 and a
        // finish at 10:30 the next day is 26h30m, which gives "1:2:30".
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date now;
        Date end;

        try {
            now = formatter.parse(startTime);
            end = formatter.parse(finishTime);
        } catch(ParseException e) {
            throw new RuntimeException(e);
        }
        long diff = 0;
        if(end != null && now != null) {
            diff = end.getTime() - now.getTime();
        }

        // If the finish is before the start, diff is negative, and Java's truncating division and
        // remainder then make every part zero or negative.
        long day = TimeUnit.MILLISECONDS.toDays(diff);
        long hour = TimeUnit.MILLISECONDS.toHours(diff) % 24L;
        long minute = TimeUnit.MILLISECONDS.toMinutes(diff) % 60L;

        StringBuilder buffer = new StringBuilder();
        buffer.append(day);
        buffer.append(":");
        buffer.append(hour);
        buffer.append(":");
        buffer.append(minute);

        return buffer.toString();
    }

    public static int toSeconds(String duration) {
        if(TextUtils.isEmpty(duration)) {
            return 0;
        }

        int seconds = 0;
        // Accepts ss, mm:ss or hh:mm:ss, so "1:02:03" gives 3600+120+3 = 3723. Four or more parts
        // give 0, and a non-numeric part throws NumberFormatException from Integer.parseInt.
        String[] items = duration.split(":");
        if(items.length == 1) {
            seconds = Integer.parseInt(items[0]);
        } else if(items.length == 2) {
            seconds += Integer.parseInt(items[0]) * 60;
            seconds += Integer.parseInt(items[1]);
        } else if(items.length == 3) {
            seconds += Integer.parseInt(items[0]) * 3600;
            seconds += Integer.parseInt(items[1]) * 60;
            seconds += Integer.parseInt(items[2]);
        }

        return seconds;
    }

    /**
     * 获取时段美化. 时间格式"HH:mm", 显示的时候带上 "凌晨","上午"之类的
     * <pre>
     * 00:00 - 06:59 凌晨
     * 07:00 - 08:59 早上
     * 09:00 - 11:59 上午
     * 12:00 - 12:59 中午
     * 13:00 - 17:59 下午
     * 18:00 - 19:59 傍晚
     * 20:00 - 23:59 晚上
     * </pre>
     *
     * @param timeMillis 传 0代表拿当前时间
     */
    public static String getTimeOfDayLabel(long timeMillis) {
        long timeStamp = timeMillis == 0L ? System.currentTimeMillis() : timeMillis;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        String time = df.format(timeStamp);
        String[] items = time.split(":");
        String hourString = "";
        if(items.length > 1) {
            int hour = Integer.parseInt(items[0]);
            // Hours from 13 up are shown on a 12-hour clock: 18:05 becomes the 18-19 label
            // followed by "6:05", and 13:30 becomes the afternoon label followed by "1:30". Hours
            // are not zero-padded, while minutes keep their two digits from the HH:mm output.
            if(hour <= 6) {
                hourString = "凌晨";
                hourString += hour;
                hourString += ":";
            }
            if(hour > 6 && hour <= 8) {
                hourString = "早上";
                hourString += hour;
                hourString += ":";
            }
            if(hour > 8 && hour <= 11) {
                hourString = "上午";
                hourString += hour;
                hourString += ":";
            }
            if(hour > 11 && hour <= 12) {
                hourString = "中午";
                hourString += hour;
                hourString += ":";
            }
            if(hour > 12 && hour <= 17) {
                hourString = "下午";
                hourString += (hour - 12);
                hourString += ":";
            }
            if(hour > 17 && hour <= 19) {
                hourString = "傍晚";
                hourString += (hour - 12);
                hourString += ":";
            }
            if(hour > 19) {
                hourString = "晚上";
                hourString += (hour - 12);
                hourString += ":";
            }

            // Joins the labelled hour with the original minute field.
            time = hourString + items[1];
        }

        return time;
    }

    public static long getNextMidnightMillis() {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so setting HOUR_OF_DAY to 24 rolls over to 00:00 of the
        // next day in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getWeekdayName() {
        Calendar calendar = Calendar.getInstance();

        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so every value matches one case.
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);

        String daysOfWeek = "";

        switch(currentDay) {

            case Calendar.SUNDAY: // 1
                daysOfWeek = "星期日";
                break;
            case Calendar.MONDAY: // 2
                daysOfWeek = "星期一";
                break;

            case Calendar.TUESDAY: // 3
                daysOfWeek = "星期二";
                break;

            case Calendar.WEDNESDAY: // 4
                daysOfWeek = "星期三";
                break;

            case Calendar.THURSDAY: //5
                daysOfWeek = "星期四";
                break;

            case Calendar.FRIDAY: //6
                daysOfWeek = "星期五";
                break;

            case Calendar.SATURDAY: // 7
                daysOfWeek = "星期六";
                break;

        }

        return daysOfWeek;
    }

    public static String getTodayDate() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    public static String getIntervalLabel(int selectedIntervalTime) {
        String interval = "";
        // Maps a stored option from 1 to 7 to its display text. Zero, negative values and anything
        // above 7 fall through to the one-minute label.
        if(selectedIntervalTime == 1) {
            interval = "5分钟";
        } else if(selectedIntervalTime == 2) {
            interval = "30分钟";
        } else if(selectedIntervalTime == 3) {
            interval = "1小时";
        } else if(selectedIntervalTime == 4) {
            interval = "2小时";
        } else if(selectedIntervalTime == 5) {
            interval = "6小时";
        } else if(selectedIntervalTime == 6) {
            interval = "12小时";
        } else if(selectedIntervalTime == 7) {
            interval = "1天";
        } else {
            interval = "1分钟";
        }

        LogUtils.logLocated("neil", TAG + " -> getWidgetInternalTimeToString : " + interval);

        return interval;
    }

    public static Date getYesterdayStart() {
        Date currentDate = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(currentDate);
        //日期往前移一天

        gc.add(Calendar.DATE, -1);
        // The date moves back one day first and the time fields are then zeroed, which gives
        // 00:00:00.000 of yesterday in the default time zone.
        gc.set(Calendar.HOUR_OF_DAY, 00);
        gc.set(Calendar.SECOND, 00);
        gc.set(Calendar.MINUTE, 00);
        gc.set(Calendar.MILLISECOND, 00);

        return gc.getTime();
    }

    public static boolean isIntervalExpired(long timestamp) {
        long currentTime = System.currentTimeMillis();
        // The option defaults to 4 when nothing is stored. Options 2, 3 and 4 mean 1 hour, 10
        // minutes and 5 minutes; any other value keeps the 24-hour default. For example, with
        // option 3 and a timestamp 11 minutes old, 660000 > 600000, so the method returns true.
        int selectedIntervalTime = SpUtils.getInt("wallpaper_auto_time_type", 4);
        long interval = 24 * 60 * 60 * 1000;
        if(selectedIntervalTime == 2) {
            interval = 60 * 60 * 1000; // 1 小时
        } else if(selectedIntervalTime == 3) {
            interval = 10 * 60 * 1000; // 10 分钟
        } else if(selectedIntervalTime == 4) {
            interval = 5 * 60 * 1000; // 5 分钟
        }

        LogUtils.logLocated("neil", TAG + " -> isChange : " + (currentTime - timestamp));
        // The comparison is strict, so an elapsed time exactly equal to the interval does not
        // count as expired.
        return (currentTime - timestamp) > interval;
    }

    /**
     * 是否过去了的时间.
     *
     * @return 返回true时表示过了某个时间段了
     */
    public static boolean isPast(long timestamp) {
        // A timestamp equal to the current time returns false.
        return System.currentTimeMillis() > timestamp;
    }

    public static String formatDay(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(timestamp);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long timeMillis) {
        long timeStamp = timeMillis == 0L ? System.currentTimeMillis() : timeMillis;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(timeStamp);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateTimeSeconds(long timeMillis) {
        // Gives a compact, sortable stamp of digits only: the date followed by 24-hour time down
        // to seconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(timeMillis);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDateTimeMinutes(long timeMillis) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
        return df.format(timeMillis);
    }

    /**
     * 格式化时间. 显示秒表的样式
     *
     * @param milliSeconds 毫秒
     */
    public static String formatElapsed(long milliSeconds) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        // Only whole seconds are kept and leftover milliseconds are dropped. 3725000 ms gives h=1,
        // m=2, s=5 and the text "1:02:05", while 65000 ms has h=0 and gives "01:05". Hours do not
        // wrap at 24.
        int seconds = (int) (milliSeconds / 1000);
        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        int h = seconds / 3600;

        formatBuilder.setLength(0);
        return h > 0 ? formatter.format("%d:%02d:%02d", h, m, s).toString() : formatter.format("%02d:%02d", m, s).toString();
    }

    /**
     * format date.
     *
     * @param dateTime 时间戳
     * @param pattern  格式
     * @return 时间字符串
     */
    public static String formatTimestamp(long dateTime, String pattern) {
        // Unlike formatTime, any non-positive value means now, not only zero.
        long timeStamp = dateTime <= 0 ? System.currentTimeMillis() : dateTime;
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(timeStamp);
    }

    public static boolean tryIncrementDailyCount(String spKey, int dailyLimit) {
        // The value stored under spKey has the form "yyyy-MM-dd|count". The method returns whether
        // one more use still fits within dailyLimit today.
        String countStr = PrefsStore.getInstance().getString(spKey);
        String today = DateUtils.getTodayDate();
        // A blank value, or one from an earlier day, resets the count to 1 and allows the use
        // whatever dailyLimit is.
        if(!StringUtils.isNonBlank(countStr) || !countStr.startsWith(today)) {
            PrefsStore.getInstance().putString(spKey, today + "|1");
            return true;
        }
        String[] countCache = countStr.split("[|]");
        // A stored value without a count part is treated as a count of 1.
        int dailyCount = countCache.length > 1 ? HashUtil.toInt(countCache[1]) : 1;
        // The pre-increment tests the count including this use. With "|2" stored and a limit of 3,
        // the count becomes 3 and is saved. The next call reaches 4, returns false and leaves the
        // stored value unchanged.
        if(++dailyCount <= dailyLimit) {
            String count = "" + dailyCount;
            PrefsStore.getInstance().putString(spKey, today + "|" + count);
            return true;
        }
        return false;
    }

}
