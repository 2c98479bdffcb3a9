/*
 * Locks a verification-code button for sixty seconds with a per-second countdown label. It then
 * restores the label the button had when the timer was built.
 */
package util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.pelnemex.reader.R;

/**
 * 验证码倒计时：60 秒内按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class CheckCodeCountDown extends CountDownTimer {
    public static final long CODE_MILLIS = 60_000;

    private final Button button;
    private final CharSequence text;

    public CheckCodeCountDown(Button button) {
        super(CODE_MILLIS, 1000);
        this.button = button;
        // Captured once here, so the original label can be restored after onTick has overwritten
        // it.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling happens in onTick, so the button stays clickable until the first tick arrives.
        button.setEnabled(false);
        // Whole seconds left, rounded up: 59400 ms shows 60.
        button.setText(button.getContext().getString(R.string.code_count_down, (int) ((millisUntilFinished + 999) / 1000)));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
