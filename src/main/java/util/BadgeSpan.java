/*
 * Draws a span's characters in white over a rounded rectangle of a chosen colour, as a badge
 * inside ordinary text. getSize reserves the measured text width plus dp_8, and draw fills from
 * x+dp_2 to x+width+dp_6 and starts the text at x+dp_4, so the text gets dp_2 of padding on each
 * side and dp_2 of empty space follows the badge.
 */
package util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.reader.R;

/**
 * Span que dibuja el texto sobre un fondo redondeado
 */
public class BadgeSpan extends ReplacementSpan {
    public final int textColor;
    public final int bgColor;

    public BadgeSpan(int backgroundColor) {
        textColor = Color.WHITE;
        bgColor = backgroundColor;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The Paint is shared with the rest of the line, so its colour is saved here and restored
        // after drawing.
        int oriColor = paint.getColor();//Guardar el color original.
        paint.setColor(bgColor);

        // Dibujar primero el fondo del texto
        float width = x + ((int) paint.measureText(text, start, end) + ResourceUtils.getDimenPixels(R.dimen.dp_6));

        float left = x + ResourceUtils.getDimenPixels(R.dimen.dp_2);
        float right = width;

        // The background spans the full line height from top to bottom, while the text sits on the
        // baseline y.
        RectF oval = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(oval, ResourceUtils.getDimenPixels(R.dimen.dp_1), ResourceUtils.getDimenPixels(R.dimen.dp_1), paint);

        // Color del texto
        paint.setColor(textColor);

        canvas.drawText(text, start, end, x + ResourceUtils.getDimenPixels(R.dimen.dp_4), y, paint);

        // Restaurar el color original
        paint.setColor(oriColor);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text, start, end) + ResourceUtils.getDimenPixels(R.dimen.dp_8);
    }
}
