/*
 * Splits a countdown in milliseconds into the day, hour, minute and second fields of a FreeTimer.
 */
package util;

import com.pelnemex.reader.bean.BookFree;

/**
 * 限时免费倒计时的时间拆分
 */
public class TimeUtils {

    /**
     * Splits a remaining time in milliseconds into days, hours, minutes and seconds; a negative
     * value counts as 0.
     */
    public static BookFree.BookFreeItem.FreeTimer parseFreeTimer(long millis) {
        BookFree.BookFreeItem.FreeTimer timer = new BookFree.BookFreeItem.FreeTimer();
        long remaining = Math.max(millis, 0);
        long seconds = remaining / 1000;
        timer.countdown = remaining;
        timer.mDay = seconds / (24 * 3600);
        // Example: 90,061,000 ms is 90,061 s, which gives 1 day and 3,661 s left over, so 1 hour,
        // 1 minute and 1 second; countdown keeps the clamped milliseconds.
        timer.mHour = seconds % (24 * 3600) / 3600;
        timer.mMin = seconds % 3600 / 60;
        timer.mSecond = seconds % 60;
        return timer;
    }
}
