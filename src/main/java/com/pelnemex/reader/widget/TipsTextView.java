/*
 * A TextView that draws a thin grey line across its middle, over the text.
 */
package com.pelnemex.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnemex.reader.R;

import util.ResourceUtils;

@SuppressLint("AppCompatCustomView")
public class TipsTextView extends TextView {

    public Paint paint ;
    public TipsTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ff76797d"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
       // Drawn after super.onDraw so it lies over the text. The line runs from the left edge at
       // half height to the right edge one dp_1 lower, using the Paint's default hairline width.
       canvas.drawLine(0,getHeight()/2,getWidth(),getHeight()/2+ResourceUtils.getDimenPixels(R.dimen.dp_1), paint);
    }
}
