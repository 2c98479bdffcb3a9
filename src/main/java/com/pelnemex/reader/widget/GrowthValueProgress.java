/*
 * Draws a horizontal growth bar with five member-level medals. onMeasure records the view's size.
 * onDraw decodes the bronze medal, derives the gap between medals from the width and draws the
 * gray base line. drawProgress then picks the other four medal images and the end point of the
 * highlight from currentValue, draws the highlight, the medals and their captions, and reports the
 * end point to progressListener.
 */
package com.pelnemex.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pelnemex.reader.R;

/**
 * Draws five member-level medals spaced evenly, with a gray base line and a highlighted line up to
 * a point set by currentValue, from 0 to 13.
 */
public class GrowthValueProgress extends View {
    /*view宽*/
    public int viewWidth;
    /*view高*/
    public int viewHeight;
    /*/view中线y坐标*/
    public int lineY = 10;
    /*当前成长值*/
    public int currentValue = 0;
    /*文字大小*/
    private static final int TEXT_SIZE = 22;
    /*view高度的一半*/
    public int halfHeight = 10;

    /*进度终点X坐标*/
    public int indicatorX = 0;
    /*第一个游标起始点X偏移量*/
    public final int startOffset = dpToPx(27);

    /*奖牌画笔*/
    public Paint bitmapPaint;
    /*画笔*/
    public Paint linePaint;
    /*高亮画笔*/
    public Paint highlightPaint;
    /*文字画笔*/
    public Paint textPaint;

    /*各等级图标*/
    public Bitmap bronzeBitmap = null, silverBitmap = null, goldBitmap = null, diamondBitmap = null, starShineBitmap = null;

    /*当前位置更新监听回调*/
    public OnProgressChangedListener progressListener;

    /*上下文*/
    public final Context context;

    /**
     * initPaints runs before the first measure, while viewHeight is still 0, so lineY and
     * halfHeight are set to 0 and both lines are drawn at y 40.
     */
    public GrowthValueProgress(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        initPaints();
    }

    /***dp转像素**/
    public final int dpToPx(float dp) {
        // applyDimension scales dp by the display density and the cast drops the fraction; for
        // example, 27dp at density 2.75 gives 74.25, which is stored as 74.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }

    /**
     * 绘制成长值进度
     **/
    public final void drawProgress(Canvas canvas, int distance) {
        /*默认图片*/
        int tobeShown = R.mipmap.gold_img_unselect;

        // Requires bronzeBitmap to be decoded already, as onDraw does just before this call,
        // because every branch and every caption uses its width. tobeShown feeds goldBitmap in the
        // 0–5, 6–7 and 8–10 branches, and only the 8–10 branch switches it to the selected image.
        if (0 <= currentValue && currentValue < 6) { /*青铜到白银之间*/
            // Values 0 to 5 fill the first gap in fifths. Example: distance 100 and value 3 give
            // startOffset + 60 + half the medal width.
            indicatorX = startOffset + (distance * currentValue) / 5 + bronzeBitmap.getWidth() / 2;
            silverBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.silver_img_unselect, null);
            goldBitmap = BitmapFactory.decodeResource(getResources(), tobeShown, null);
            diamondBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.diaond_img_unselect, null);
            starShineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.startshine_img_unselect, null);
        } else if (6 <= currentValue && currentValue < 8) { /*白银到黄金*/
            // Values 6 and 7 fill the second gap in halves. Negative values or above 13 match no
            // branch, so indicatorX keeps its old value and the medals from the previous draw,
            // which are null on the first draw.
            indicatorX = startOffset + 1 * distance + (distance * (currentValue - 6)) / 2 + bronzeBitmap.getWidth() / 2;
            silverBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.silver_img_select, null);
            goldBitmap = BitmapFactory.decodeResource(getResources(), tobeShown, null);
            diamondBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.diaond_img_unselect, null);
            starShineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.startshine_img_unselect, null);
        } else if (11 <= currentValue && currentValue < 13) {/*钻石到至尊之间*/
            // Values 11 and 12 fill the fourth gap in halves, so 12 ends halfway to the last medal
            // and only 13 reaches it.
            indicatorX = startOffset + 3 * distance + (distance * (currentValue - 11)) / 2 + bronzeBitmap.getWidth() / 2;
            silverBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.silver_img_select, null);
            goldBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gold_img_select, null);
            diamondBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.diamond_img_select, null);
            starShineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.startshine_img_unselect, null);
        } else if (currentValue == 13) {/*至尊*/
            indicatorX = startOffset + 4 * distance + bronzeBitmap.getWidth() / 2;
            silverBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.silver_img_select, null);
            goldBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gold_img_select, null);
            diamondBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.diamond_img_select, null);
            starShineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.startshine_img_select, null);
        } else if (8 <= currentValue && currentValue < 11) {/* 黄金到钻石之间*/
            // Values 8 to 10 fill the third gap in thirds using integer division. Example:
            // distance 198 and value 10 give 2 * 198 + 396 / 3 = 528 past startOffset, plus half
            // the medal width.
            indicatorX = startOffset + 2 * distance + (distance * (currentValue - 8)) / 3 + bronzeBitmap.getWidth() / 2;
            tobeShown = R.mipmap.gold_img_select;
            silverBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.silver_img_select, null);
            goldBitmap = BitmapFactory.decodeResource(getResources(), tobeShown, null);
            diamondBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.diaond_img_unselect, null);
            starShineBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.startshine_img_unselect, null);
        }

        //绘制进度条
        canvas.drawLine(startOffset + bronzeBitmap.getWidth() / 2, 40 + lineY, indicatorX, 40 + lineY, highlightPaint);
        // Each medal's box starts one distance further right than the one before, uses that
        // medal's decoded size and has its top at y 0; the highlight drawn above runs from the
        // bronze medal's center to indicatorX, at the same y as the base line.
        Rect bronzeBound = new Rect(startOffset,
                0,
                startOffset + bronzeBitmap.getWidth(),
                bronzeBitmap.getHeight());
        Rect silverBound = new Rect(startOffset + distance,
                0,
                startOffset + distance + silverBitmap.getWidth(),
                silverBitmap.getHeight());
        Rect goldBound = new Rect(startOffset + 2 * distance,
                0,
                startOffset + 2 * distance + goldBitmap.getWidth(),
                goldBitmap.getHeight());
        Rect diamonBound = new Rect(startOffset + 3 * distance,
                0,
                startOffset + 3 * distance + diamondBitmap.getWidth(),
                diamondBitmap.getHeight());
        Rect starShineBound = new Rect(startOffset + 4 * distance,
                0,
                startOffset + 4 * distance + starShineBitmap.getWidth(),
                starShineBitmap.getHeight());

        /*绘制图标及文字*/
        canvas.drawBitmap(bronzeBitmap, null, bronzeBound, bitmapPaint);
        // Each caption is centered on its slot's x plus half the bronze medal's width, 10px below
        // the bronze medal's bottom, because textPaint aligns text on its center.
        canvas.drawText("普通会员", startOffset + bronzeBitmap.getWidth() / 2, bronzeBitmap.getHeight() + 10, textPaint);

        canvas.drawBitmap(silverBitmap, null, silverBound, bitmapPaint);
        canvas.drawText("银卡会员", startOffset + distance + bronzeBitmap.getWidth() / 2, bronzeBitmap.getHeight() + 10, textPaint);

        canvas.drawBitmap(goldBitmap, null, goldBound, bitmapPaint);
        canvas.drawText("金卡会员", startOffset + 2 * distance + bronzeBitmap.getWidth() / 2, bronzeBitmap.getHeight() + 10, textPaint);

        canvas.drawBitmap(diamondBitmap, null, diamonBound, bitmapPaint);
        canvas.drawText("钻石会员", startOffset + 3 * distance + bronzeBitmap.getWidth() / 2, bronzeBitmap.getHeight() + 10, textPaint);

        canvas.drawBitmap(starShineBitmap, null, starShineBound, bitmapPaint);
        canvas.drawText("至尊VIP会员", startOffset + 4 * distance + bronzeBitmap.getWidth() / 2, bronzeBitmap.getHeight() + 10, textPaint);

        // The listener gets the highlight's end x in pixels and the raw value after every draw,
        // including draws where the value is out of range and indicatorX has kept its earlier
        // value.
        if (progressListener != null) {
            progressListener.onProgressChanged(indicatorX, currentValue);
        }
    }

    public final void initPaints() {
        lineY = viewHeight / 2;
        halfHeight = (viewHeight / 2);
        /**线画笔*/
        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(10);
        linePaint.setAntiAlias(true);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        /**高亮画笔*/
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.parseColor("#FFED73"));
        highlightPaint.setStrokeWidth(10);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setStyle(Paint.Style.STROKE);
        /**文字画笔*/
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#FFCFA7"));
        // TEXT_SIZE is in raw pixels and is not scaled by density.
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        /**图片画笔*/
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
    }

    /**
     * 获取当前值
     *
     * @return currentValue
     **/
    public int getCurrentValues() {
        return currentValue;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bronze medal is decoded at the start of every draw because distance and all later x
        // positions depend on its width.
        bronzeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bronze_img_select, null);
        //绘制底下的线
        int distance = (viewWidth - startOffset * 2 - bronzeBitmap.getWidth()) / 4;
        // distance splits the width left over after both startOffset margins and one medal into
        // four gaps, so the last medal's right edge falls at viewWidth − startOffset. Example:
        // viewWidth 1000, startOffset 54 and medal width 100 give (1000 − 108 − 100) / 4 = 198,
        // with medals at x 54, 252, 450, 648 and 846. The gray line then runs from x 104 to 1000 −
        // 54 − 25 = 921.
        canvas.drawLine(startOffset + bronzeBitmap.getWidth() / 2, 40 + lineY, viewWidth - startOffset - bronzeBitmap.getWidth() / 4, 40 + lineY, linePaint);
        drawProgress(canvas, distance);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is kept for onDraw, which computes distance and the end of the gray
        // line from viewWidth.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * 设置当前值
     *
     * @param currentValues 当前值
     **/

    public void setCurrentValues(int currentValues) {
        // Only stores the value; nothing here calls invalidate, so the bar shows the new value on
        // the next draw.
        this.currentValue = currentValues;
    }

    /**
     * 当前值更新监听回调接口
     **/
    public interface OnProgressChangedListener {
        /**
         * progress is an x coordinate in pixels, not a level or a percentage; growthValue is
         * currentValue as it was set.
         */
        public void onProgressChanged(int progress, int growthValue);
    }
}
