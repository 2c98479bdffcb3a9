/*
 * Draws a row of five-point stars whose filled share follows a float rating, and turns a tap into
 * a whole-star rating. starSize derives each star's size from the laid-out content area, and both
 * onDraw and onTouchEvent use it, so the drawn stars and the tap mapping agree. Every change after
 * construction, from code or from a tap, goes through applyRating, which clamps, redraws and
 * notifies.
 */
package com.pelnemex.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnemex.reader.R;

/**
 * 星级评分控件：画出若干颗星，可点击时按整颗星打分
 */
public class SimpleRatingBar extends View {

    public int numberOfStars;
    public float starSpacing;
    public int fillColor;
    public int emptyColor;
    public boolean canClickable;
    /**
     * Taken from attributes as-is, without clamping and without notifying the listener.
     */
    public float rating;
    public OnRatingBarChangeListener listener;

    /**
     * One Paint and one Path are reused for every star in every frame; the colour is switched
     * before each fill.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path starPath = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleRatingBar);
        numberOfStars = a.getInteger(R.styleable.SimpleRatingBar_srb_numberOfStars, 5);
        starSpacing = a.getDimension(R.styleable.SimpleRatingBar_srb_starSpacing, 0);
        fillColor = a.getColor(R.styleable.SimpleRatingBar_srb_fillColor, 0xFFFFB400);
        emptyColor = a.getColor(R.styleable.SimpleRatingBar_srb_emptyColor, 0xFFDDDDDD);
        canClickable = a.getBoolean(R.styleable.SimpleRatingBar_srb_canClickable, true);
        rating = a.getFloat(R.styleable.SimpleRatingBar_srb_rating, 0);
        a.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    public float getRating() {
        return rating;
    }

    /**
     * Clamps to 0..numberOfStars and tells the listener, with fromUser false.
     */
    public void setRating(float rating) {
        applyRating(rating, false);
    }

    /**
     * false turns the bar into an indicator that ignores touches.
     */
    public void setCanClickable(boolean canClickable) {
        this.canClickable = canClickable;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public final void applyRating(float value, boolean fromUser) {
        // Redraws and notifies even when the clamped value equals the old one.
        rating = Math.max(0, Math.min(numberOfStars, value));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    public final float starSize() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each star is a square limited by the content height and by its share of the width after
        // the gaps. Example: 200 by 40 content, five stars, spacing 10: (200 - 40) / 5 = 32, under
        // 40, so 32; the max with 0 covers gaps wider than the view.
        return Math.max(0, Math.min(h, (w - starSpacing * (numberOfStars - 1)) / numberOfStars));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size the stars are 20dp each.
        float size = 20 * getResources().getDisplayMetrics().density;
        // Example at density 2: stars are 40px, so five stars with spacing 10 ask for 200 + 40 =
        // 240px plus padding.
        int w = (int) (size * numberOfStars + starSpacing * (numberOfStars - 1)) + getPaddingLeft() + getPaddingRight();
        int h = (int) size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        // Centres the row vertically; horizontally it starts at the left padding, so any extra
        // width stays on the right.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < numberOfStars; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left, top, size);
            paint.setColor(emptyColor);
            canvas.drawPath(starPath, paint);
            // The filled part of a star is clipped to the fraction of the rating it holds.
            float fraction = Math.max(0, Math.min(1, rating - i));
            if (fraction > 0) {
                canvas.save();
                // Example: rating 3.5 gives star index 3 a fraction of 0.5, so only the left half
                // of the fourth star is filled.
                canvas.clipRect(left, top, left + size * fraction, top + size);
                paint.setColor(fillColor);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    public final void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart, starting straight up at -90 degrees; even k are the
            // five tips, odd k the notches at 40% of the radius.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a non-clickable or disabled bar pass the gesture on.
        if (!canClickable || !isEnabled()) {
            return false;
        }
        float size = starSize();
        if (size <= 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap on a star rates up to and including that star.
            float x = event.getX() - getPaddingLeft();
            // Example: star size 32, spacing 10, x = 50 gives 50 / 42 = 1.19, ceil 2, so two
            // stars; a tap left of the first star gives 0 or less, and one past the last star is
            // clamped to numberOfStars.
            applyRating((float) Math.ceil(x / (size + starSpacing)), true);
            performClick();
        }
        // Claims every event from the down onward so the up arrives here; only the up sets a
        // rating.
        return true;
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }
}
