/*
 * A CountDownTimer that ticks once a second. On each tick it hands the listener the remaining
 * time, split by TimeUtils.parseFreeTimer, together with the raw milliseconds. The listener must
 * not be null.
 */
package util;

import android.os.CountDownTimer;

import com.pelnemex.reader.bean.BookFree;

/**
 * 免费专区倒计时：每秒把剩余时间拆成天时分秒回调
 */
public class FreeCountDownTimer extends CountDownTimer {
    public final TimerListener listener;

    public interface TimerListener {
        void onTimerTick(BookFree.BookFreeItem.FreeTimer timer, long count);
    }

    public FreeCountDownTimer(long millisInFuture, TimerListener listener) {
        super(millisInFuture, 1000);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTimerTick(TimeUtils.parseFreeTimer(millisUntilFinished), millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // The final call reports an all-zero timer and a count of 0, so the listener can show the
        // finished state.
        listener.onTimerTick(TimeUtils.parseFreeTimer(0), 0);
    }
}
