/*
 * Draws an ImageView clipped to a rounded rectangle whose radius and bottom rounding come from XML
 * attributes or public fields, rebuilding the clip path on every draw before the image paints.
 */
package com.pelnemex.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.pelnemex.reader.R;

import util.ResourceUtils;

/**
 * 圆角图片
 * 可设置是否设置底部也圆角
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    
    public static final String TAG = RoundImageView.class.getSimpleName();
    
    /**
     * Default radius in pixels, used when the XML attribute is absent.
     */
    public int radius = ResourceUtils.getDimenPixels(R.dimen.dp_7); // 圆角半径
    public boolean roundBottom; // 是否让底部也圆角
    
    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        
        // Indices 0 and 1 follow the styleable's attribute order; each falls back to the field's
        // current value.
        roundBottom = array.getBoolean(0, roundBottom);
        // getDimension returns float pixels, truncated here, so 7.6 becomes 7.
        radius = (int) array.getDimension(1, radius);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        
        Path path = new Path();
        float w = getWidth();
        float h = getHeight();
        // Top corners are always rounded; bottom corners only when roundBottom is set
        float radius2 = roundBottom ? radius : 0;
        // Four x/y pairs, clockwise from top-left, so the last four values shape the bottom
        // corners.
        float[] rids = {radius, radius, radius, radius, radius2, radius2, radius2, radius2};
        path.addRoundRect(0, 0, w, h, rids, Path.Direction.CW);
        // Clipping must precede super.onDraw, or the image paints square corners.
        canvas.clipPath(path);
        
        super.onDraw(canvas);
    }
    
    /**
     * 设置圆角弧度
     */
    public void setRadius(int radius) {
        // The new radius is used at the next draw.
        this.radius = radius;
    }
}
