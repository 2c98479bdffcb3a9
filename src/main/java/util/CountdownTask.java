/*
 * Drives a CountdownTimer on the main looper. Each run ticks the timer once and, while time
 * remains, posts itself again for one second later.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * 每秒在主线程上执行一次的倒计时任务，cancel 后停止
 */
public class CountdownTask implements Runnable {
    public static final long INTERVAL = 1000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CountdownTimer timer;
    public boolean cancelled;

    public CountdownTask(CountdownTimer timer) {
        this.timer = timer;
    }

    public void schedule() {
        handler.postDelayed(this, INTERVAL);
    }

    @Override
    public void run() {
        // Once cancelled, the task never ticks again; CountdownTimer.start makes a new task rather
        // than reusing this one.
        if (cancelled) {
            return;
        }
        if (timer.tick(INTERVAL)) {
            schedule();
        }
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
    }
}
