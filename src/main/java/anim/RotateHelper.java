/*
 * Rotates a view between two angles over DURATION (300 ms) and keeps only the latest animator.
 * Starting a new rotation ends a running one first, so the old listener's onEnd fires before the
 * new onStart.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 旋转动画（目录排序图标）
 */
public class RotateHelper {
    public static final long DURATION = 300L;

    public ObjectAnimator animator;

    public void rotate(View view, float from, float to, AnimListener listener) {
        if (animator != null && animator.isRunning()) {
            // end() jumps the view to the old target angle and sends onAnimationEnd, so the new
            // rotation starts from a settled state.
            animator.end();
        }
        animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs both when the animation finishes normally and when a later rotate call ends
                // it early.
                if (listener != null) listener.onEnd();
            }
        });
        animator.start();
    }

    public interface AnimListener {
        void onStart();

        void onEnd();
    }
}
