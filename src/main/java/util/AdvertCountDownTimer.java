/*
 * Counts down three seconds on the splash screen, updating the timer text once a second, then
 * replaces the splash activity with MainActivity. Callers create it with the activity and its
 * timer TextView and call start().
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;

/**
 * 启动页广告倒计时：在计时文字里显示剩余秒数，结束后打开主页面并关闭启动页
 */
public class AdvertCountDownTimer extends CountDownTimer {
    public static final long ADVERT_MILLIS = 3000;

    private final Activity activity;
    private final TextView timerText;

    public AdvertCountDownTimer(Activity activity, TextView timerText) {
        super(ADVERT_MILLIS, 1000);
        this.activity = activity;
        this.timerText = timerText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, rounded up: 2400 ms shows 3.
        timerText.setText(activity.getString(R.string.advert_skip, (int) ((millisUntilFinished + 999) / 1000)));
    }

    @Override
    public void onFinish() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // No transition animation, so the main page replaces the splash page at once.
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
