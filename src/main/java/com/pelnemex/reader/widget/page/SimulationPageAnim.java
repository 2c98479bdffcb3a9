/*
 * Draws a page-curl turn. setStartPoint and setDirection choose the dragged corner, and
 * setTouchPoint can pin touchY to a row so that a drag starting in the middle band turns flat.
 * Each frame, drawMove calls calcPoints, which derives the fold's two quadratic curves from the
 * touch point and the corner. It then draws three layers that share path0: the uncurled part of
 * the current page, the page revealed under the fold with its shadow, and the mirrored back of the
 * flap. For a previous-page turn the two bitmaps swap roles. startAnim scrolls the touch point to
 * an off-screen target, or back toward the corner on cancel, over 400 ms.
 */
package com.pelnemex.reader.widget.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 仿真翻页：从触摸点所在的角卷起当前页，折痕由两条贝塞尔曲线构成
 */
public class SimulationPageAnim extends HorizonPageAnim {
    // 被拖起的角
    public int cornerX = 1;
    /**
     * After calcCornerXY, cornerX is 0 or screenWidth and cornerY is 0 or screenHeight.
     */
    public int cornerY = 1;
    /**
     * Built by drawCurrentPageArea and then used as a clip by the other two draw methods, so
     * drawMove must call them in that order.
     */
    public final Path path0 = new Path();
    /**
     * Reused: the revealed-page region in drawNextPageAreaAndShadow, then the flap region in
     * drawCurrentBackArea.
     */
    public final Path path1 = new Path();

    // 两条贝塞尔曲线的起点、控制点、顶点与终点
    public final PointF bezierStart1 = new PointF();
    public final PointF bezierControl1 = new PointF();
    public final PointF bezierVertex1 = new PointF();
    /**
     * Not final because calcPoints replaces both end points with new getCross results on every
     * frame.
     */
    public PointF bezierEnd1 = new PointF();
    public final PointF bezierStart2 = new PointF();
    public final PointF bezierControl2 = new PointF();
    public final PointF bezierVertex2 = new PointF();
    public PointF bezierEnd2 = new PointF();

    public float middleX;
    public float middleY;
    /**
     * Set in drawNextPageAreaAndShadow and reused by drawCurrentBackArea to rotate its shadow the
     * same way.
     */
    public float degrees;
    public float touchToCornerDis;
    // 右上角与左下角时折痕方向相反
    public boolean isRtAndLb;
    /**
     * The screen diagonal; used as the shadow strips' length so that a rotated strip still spans
     * the screen.
     */
    public final float maxLength;

    public final ColorMatrixColorFilter colorMatrixFilter;
    public final Matrix matrix = new Matrix();
    /**
     * Only entries 0, 1, 3 and 4 are rewritten per frame; the translation entries stay 0 and the
     * last entry stays 1.
     */
    public final float[] matrixArray = {0, 0, 0, 0, 0, 0, 0, 0, 1.0f};
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final GradientDrawable backShadowLR;
    public final GradientDrawable backShadowRL;
    public final GradientDrawable folderShadowLR;
    public final GradientDrawable folderShadowRL;

    public SimulationPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        maxLength = (float) Math.hypot(screenWidth, screenHeight);
        paint.setStyle(Paint.Style.FILL);

        // 页背面稍微褪色
        ColorMatrix cm = new ColorMatrix(new float[]{
                0.55f, 0, 0, 0, 80.0f,
                0, 0.55f, 0, 0, 80.0f,
                0, 0, 0.55f, 0, 80.0f,
                0, 0, 0, 1.0f, 0});
        colorMatrixFilter = new ColorMatrixColorFilter(cm);

        // Folder shadows are drawn over the flap's back and back shadows over the revealed page;
        // isRtAndLb chooses between the LR and RL variants.
        int[] folderColors = {0x333333, 0xb0333333};
        folderShadowRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, folderColors);
        folderShadowLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, folderColors);
        int[] backColors = {0xff111111, 0x111111};
        backShadowRL = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, backColors);
        backShadowLR = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backColors);
        folderShadowRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        folderShadowLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        backShadowRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        backShadowLR.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void setStartPoint(float x, float y) {
        super.setStartPoint(x, y);
        calcCornerXY(x, y);
    }

    @Override
    public void setTouchPoint(float x, float y) {
        super.setTouchPoint(x, y);
        // 从中间一段或向前翻时，按整页左右翻，不卷角
        if ((startY > screenHeight / 3f && startY < screenHeight * 2 / 3f) || direction == Direction.PRE) {
            touchY = screenHeight;
        }
        if (startY > screenHeight / 3f && startY < screenHeight / 2f && direction == Direction.NEXT) {
            touchY = 1;
        }
    }

    @Override
    public void setDirection(Direction direction) {
        super.setDirection(direction);
        // A previous-page turn always uses a bottom corner. A start left of the midline is
        // mirrored to the right, so the corner is bottom-right unless startX is exactly half the
        // width.
        if (direction == Direction.PRE) {
            // 上一页不从对角卷起
            if (startX > screenWidth / 2f) {
                calcCornerXY(startX, screenHeight);
            } else {
                calcCornerXY(screenWidth - startX, screenHeight);
            }
        } else if (direction == Direction.NEXT) {
            if (screenWidth / 2f > startX) {
                // A NEXT drag starting on the left half is mirrored, e.g. width 1080 and startX
                // 200 give 880, so the right corner is used while startY is kept.
                calcCornerXY(screenWidth - startX, startY);
            }
        }
    }

    @Override
    public void drawMove(Canvas canvas) {
        // Must run first: all three draw calls read the points, and drawCurrentPageArea builds
        // path0, which the other two clip to.
        calcPoints();
        if (direction == Direction.NEXT) {
            drawCurrentPageArea(canvas, curBitmap);
            drawNextPageAreaAndShadow(canvas, nextBitmap);
            drawCurrentBackArea(canvas, curBitmap);
        } else {
            drawCurrentPageArea(canvas, nextBitmap);
            drawNextPageAreaAndShadow(canvas, curBitmap);
            drawCurrentBackArea(canvas, nextBitmap);
        }
    }

    @Override
    public void startAnim() {
        super.startAnim();
        int dx;
        int dy;
        // On cancel, dy returns touchY to the corner's row. On a NEXT cancel from the right
        // corner, dx returns touchX to screenWidth; any other direction sends it to -screenWidth.
        if (isCancel) {
            if (cornerX > 0 && direction == Direction.NEXT) {
                dx = (int) (screenWidth - touchX);
            } else {
                dx = -(int) touchX;
            }
            if (direction != Direction.NEXT) {
                dx = (int) -(screenWidth + touchX);
            }
            dy = cornerY > 0 ? (int) (screenHeight - touchY) : -(int) touchY;
        } else {
            // Example with width 1080 and touchX 700: dx is -1780, so the touch point ends at
            // -1080 and the page leaves off the left edge; otherwise it ends at twice the width.
            if (cornerX > 0 && direction == Direction.NEXT) {
                dx = -(int) (screenWidth + touchX);
            } else {
                dx = (int) (screenWidth - touchX + screenWidth);
            }
            // 避免 touchY 最终为 0
            dy = cornerY > 0 ? (int) (screenHeight - touchY) : (int) (1 - touchY);
        }
        scroller.startScroll((int) touchX, (int) touchY, dx, dy, 400);
    }

    /**
     * 按起点确定被拖起的角
     */
    public final void calcCornerXY(float x, float y) {
        // Exactly half goes to the 0 side. With a 1080x1800 screen, (800, 300) gives corner (1080,
        // 0), and isRtAndLb is true for that top-right corner and for the bottom-left one.
        cornerX = x <= screenWidth / 2f ? 0 : screenWidth;
        cornerY = y <= screenHeight / 2f ? 0 : screenHeight;
        isRtAndLb = (cornerX == 0 && cornerY == screenHeight) || (cornerX == screenWidth && cornerY == 0);
    }

    /**
     * 计算折痕的两条贝塞尔曲线
     */
    public final void calcPoints() {
        calcControls();
        // bezierStart1 lies on the corner's horizontal edge, half the corner-to-control distance
        // beyond bezierControl1; example: control 779.3 and corner 1080 give 628.9.
        bezierStart1.x = bezierControl1.x - (cornerX - bezierControl1.x) / 2;
        bezierStart1.y = cornerY;
        // 折痕的起点越出左右边时，把触摸点往角拉回来
        if (touchX > 0 && touchX < screenWidth) {
            if (bezierStart1.x < 0 || bezierStart1.x > screenWidth) {
                if (bezierStart1.x < 0) {
                    bezierStart1.x = screenWidth - bezierStart1.x;
                }
                float f1 = Math.abs(cornerX - touchX);
                float f2 = screenWidth * f1 / bezierStart1.x;
                touchX = Math.abs(cornerX - f2);
                float f3 = Math.abs(cornerX - touchX) * Math.abs(cornerY - touchY) / f1;
                touchY = Math.abs(cornerY - f3);
                calcControls();
                bezierStart1.x = bezierControl1.x - (cornerX - bezierControl1.x) / 2;
            }
        }
        bezierStart2.x = cornerX;
        bezierStart2.y = bezierControl2.y - (cornerY - bezierControl2.y) / 2;

        touchToCornerDis = (float) Math.hypot(touchX - cornerX, touchY - cornerY);
        PointF touch = new PointF(touchX, touchY);
        // Each curve ends where the line from the touch point through its control point crosses
        // the chord bezierStart1–bezierStart2.
        bezierEnd1 = getCross(touch, bezierControl1, bezierStart1, bezierStart2);
        bezierEnd2 = getCross(touch, bezierControl2, bezierStart1, bezierStart2);

        // (P0 + 2P1 + P2) / 4 is the quadratic curve's point at t = 0.5.
        bezierVertex1.x = (bezierStart1.x + 2 * bezierControl1.x + bezierEnd1.x) / 4;
        bezierVertex1.y = (2 * bezierControl1.y + bezierStart1.y + bezierEnd1.y) / 4;
        bezierVertex2.x = (bezierStart2.x + 2 * bezierControl2.x + bezierEnd2.x) / 4;
        bezierVertex2.y = (2 * bezierControl2.y + bezierStart2.y + bezierEnd2.y) / 4;
    }

    public final void calcControls() {
        // middle is the midpoint of touch and corner. Both controls lie on the perpendicular
        // bisector, where it meets the corner's horizontal and vertical edges. Example: corner
        // (1080, 1800) and touch (800, 1500) give middle (940, 1650), control1.x 940 − 150²/140 ≈
        // 779.3 and control2.y 1650 − 140²/150 ≈ 1519.3.
        middleX = (touchX + cornerX) / 2;
        middleY = (touchY + cornerY) / 2;
        bezierControl1.x = middleX - (cornerY - middleY) * (cornerY - middleY) / (cornerX - middleX);
        bezierControl1.y = cornerY;
        bezierControl2.x = cornerX;
        float dy = cornerY - middleY;
        // When touchY equals cornerY, as in a flat turn, dy is 0, so 0.1 stands in to avoid
        // dividing by zero.
        bezierControl2.y = middleY - (cornerX - middleX) * (cornerX - middleX) / (dy == 0 ? 0.1f : dy);
    }

    /**
     * 直线 p1p2 与 p3p4 的交点
     */
    public final PointF getCross(PointF p1, PointF p2, PointF p3, PointF p4) {
        PointF cross = new PointF();
        // Each line is written as y = a·x + b from its two points, and the crossing follows from
        // a1·x + b1 = a2·x + b2.
        float a1 = (p2.y - p1.y) / (p2.x - p1.x);
        float b1 = ((p1.x * p2.y) - (p2.x * p1.y)) / (p1.x - p2.x);
        float a2 = (p4.y - p3.y) / (p4.x - p3.x);
        float b2 = ((p3.x * p4.y) - (p4.x * p3.y)) / (p3.x - p4.x);
        cross.x = (b2 - b1) / (a1 - a2);
        cross.y = a1 * cross.x + b1;
        return cross;
    }

    /**
     * 当前页未卷起的部分
     */
    public final void drawCurrentPageArea(Canvas canvas, Bitmap bitmap) {
        path0.reset();
        // path0 outlines the curled corner: start1, curve to end1, touch, end2, curve back to
        // start2, then the corner; clipping with DIFFERENCE draws the page everywhere else.
        path0.moveTo(bezierStart1.x, bezierStart1.y);
        path0.quadTo(bezierControl1.x, bezierControl1.y, bezierEnd1.x, bezierEnd1.y);
        path0.lineTo(touchX, touchY);
        path0.lineTo(bezierEnd2.x, bezierEnd2.y);
        path0.quadTo(bezierControl2.x, bezierControl2.y, bezierStart2.x, bezierStart2.y);
        path0.lineTo(cornerX, cornerY);
        path0.close();

        canvas.save();
        canvas.clipPath(path0, Region.Op.DIFFERENCE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    /**
     * 卷起处露出的下一页及其阴影
     */
    public final void drawNextPageAreaAndShadow(Canvas canvas, Bitmap bitmap) {
        path1.reset();
        path1.moveTo(bezierStart1.x, bezierStart1.y);
        path1.lineTo(bezierVertex1.x, bezierVertex1.y);
        path1.lineTo(bezierVertex2.x, bezierVertex2.y);
        path1.lineTo(bezierStart2.x, bezierStart2.y);
        path1.lineTo(cornerX, cornerY);
        path1.close();

        // Angle of the fold line, taken from the two control points' offsets to the corner;
        // rotating about bezierStart1 lines the vertical shadow strip up with the fold.
        degrees = (float) Math.toDegrees(Math.atan2(bezierControl1.x - cornerX, bezierControl2.y - cornerY));
        int left;
        int right;
        GradientDrawable shadow;
        if (isRtAndLb) {
            left = (int) bezierStart1.x;
            // The shadow is a quarter of the touch-to-corner distance wide, and lies on the side
            // of bezierStart1 set by the corner.
            right = (int) (bezierStart1.x + touchToCornerDis / 4);
            shadow = backShadowLR;
        } else {
            left = (int) (bezierStart1.x - touchToCornerDis / 4);
            right = (int) bezierStart1.x;
            shadow = backShadowRL;
        }
        canvas.save();
        canvas.clipPath(path0);
        // The intersection with path0 leaves the part between the fold line and the corner that
        // the flap does not cover, which is where the other page shows.
        canvas.clipPath(path1, Region.Op.INTERSECT);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.rotate(degrees, bezierStart1.x, bezierStart1.y);
        shadow.setBounds(left, (int) bezierStart1.y, right, (int) (maxLength + bezierStart1.y));
        shadow.draw(canvas);
        canvas.restore();
    }

    /**
     * 卷起部分的背面：当前页沿折痕镜像
     */
    public final void drawCurrentBackArea(Canvas canvas, Bitmap bitmap) {
        // i and i1 sit midway between each start and its control, so f1 and f2 are about a quarter
        // of each control's distance from the corner. With controls 779.3 and 1519.3 these are
        // 75.3 and 70.3, and the fold shadow is 70.3 wide.
        int i = (int) (bezierStart1.x + bezierControl1.x) / 2;
        float f1 = Math.abs(i - bezierControl1.x);
        int i1 = (int) (bezierStart2.y + bezierControl2.y) / 2;
        float f2 = Math.abs(i1 - bezierControl2.y);
        float f3 = Math.min(f1, f2);
        path1.reset();
        // path1 now outlines the flap: both vertices, end1, the touch point and end2.
        path1.moveTo(bezierVertex2.x, bezierVertex2.y);
        path1.lineTo(bezierVertex1.x, bezierVertex1.y);
        path1.lineTo(bezierEnd1.x, bezierEnd1.y);
        path1.lineTo(touchX, touchY);
        path1.lineTo(bezierEnd2.x, bezierEnd2.y);
        path1.close();
        GradientDrawable shadow;
        int left;
        int right;
        if (isRtAndLb) {
            left = (int) (bezierStart1.x - 1);
            right = (int) (bezierStart1.x + f3 + 1);
            shadow = folderShadowLR;
        } else {
            left = (int) (bezierStart1.x - f3 - 1);
            right = (int) (bezierStart1.x + 1);
            shadow = folderShadowRL;
        }
        canvas.save();
        canvas.clipPath(path0);
        canvas.clipPath(path1, Region.Op.INTERSECT);

        paint.setColorFilter(colorMatrixFilter);
        float dis = (float) Math.hypot(cornerX - bezierControl1.x, bezierControl2.y - cornerY);
        // (f8, f9) is the unit direction from control1 to control2, i.e. of the fold line; the
        // matrix built from it reflects across a line with that direction.
        float f8 = (cornerX - bezierControl1.x) / dis;
        float f9 = (bezierControl2.y - cornerY) / dis;
        matrixArray[0] = 1 - 2 * f9 * f9;
        matrixArray[1] = 2 * f8 * f9;
        matrixArray[3] = matrixArray[1];
        matrixArray[4] = 1 - 2 * f8 * f8;
        matrix.reset();
        matrix.setValues(matrixArray);
        // Translating before and after about control1 makes the reflection line pass through both
        // control points, so the bitmap is mirrored across the fold.
        matrix.preTranslate(-bezierControl1.x, -bezierControl1.y);
        matrix.postTranslate(bezierControl1.x, bezierControl1.y);
        canvas.drawBitmap(bitmap, matrix, paint);
        // The filter is removed because paint is shared and must not fade later draws.
        paint.setColorFilter(null);

        canvas.rotate(degrees, bezierStart1.x, bezierStart1.y);
        shadow.setBounds(left, (int) bezierStart1.y, right, (int) (bezierStart1.y + maxLength));
        shadow.draw(canvas);
        canvas.restore();
    }
}
