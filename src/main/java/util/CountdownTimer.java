/*
 * Holds the remaining milliseconds of a free-time countdown. start creates a CountdownTask that
 * calls tick every second on the main thread, and tick reports each new value to the listener
 * until it reaches zero.
 */
package util;

import com.pelnemex.reader.bean.BookFree;

/**
 * 限时免费倒计时：从给定的毫秒数起每秒回调一次剩余时间，到 0 为止
 */
public class CountdownTimer {
    public final CountdownListener listener;
    public long remaining;
    public CountdownTask task;

    public interface CountdownListener {
        void onCountdownTick(BookFree.BookFreeItem.FreeTimer freeTimer, long tillEndValue);
    }

    public CountdownTimer(CountdownListener listener, Long countdown) {
        this.listener = listener;
        // A null countdown starts at 0; start then still reports one tick of 0 after a second.
        this.remaining = countdown == null ? 0 : countdown;
    }

    public CountdownTask start() {
        // Cancelling any earlier task first keeps a single tick chain per timer.
        cancel();
        task = new CountdownTask(this);
        task.schedule();
        return task;
    }

    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Takes one interval off and reports the rest; returns whether time is left.
     */
    public boolean tick(long interval) {
        // Clamped at 0: from 2500 ms the ticks report 1500, 500 and then 0. The last tick returns
        // false, so scheduling stops.
        remaining = Math.max(remaining - interval, 0);
        listener.onCountdownTick(TimeUtils.parseFreeTimer(remaining), remaining);
        return remaining > 0;
    }
}
