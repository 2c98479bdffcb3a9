/*
 * A TextView that styles a fixed-position timer string. Character pairs get BadgeSpan badges, and
 * the single characters between them get a foreground colour.
 */
package com.pelnemex.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnemex.reader.R;

import util.BadgeSpan;
import util.ResourceUtils;

@SuppressLint("AppCompatCustomView")
public class TimerTextView extends TextView {
    public static final String TAG = TimerTextView.class.getSimpleName();

    /**
     * Each range has its own span instance, because a span object can be attached to a Spannable
     * at only one range at a time.
     */
    public final BadgeSpan hoursStyle = new BadgeSpan(ResourceUtils.getColor2(R.color.color_222222));
    public final BadgeSpan minutesStyle = new BadgeSpan(ResourceUtils.getColor2(R.color.color_222222));
    public final ForegroundColorSpan firstSeparatorColor = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.color_222222));

    public final ForegroundColorSpan secondSeparatorColor = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.color_222222));
    public final BadgeSpan secondsStyle = new BadgeSpan(ResourceUtils.getColor2(R.color.color_222222));
    public final ForegroundColorSpan thirdSeparatorColor = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.color_222222));
    public final BadgeSpan fractionStyle = new BadgeSpan(ResourceUtils.getColor2(R.color.color_222222));

    public final Paint paint;

    public TimerTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ResourceUtils.getColor2(R.color.color_222222));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text is ignored rather than applied, so the text already shown stays.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Spans are placed by index, so the text must be at least 11 characters long or
            // setSpan throws. For example, in 01:02:03.45 the pairs at 0-1, 3-4, 6-7 and 9-10
            // become badges, and the characters at 2, 5 and 8 get colour spans.
            builder.setSpan(hoursStyle, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(firstSeparatorColor, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(minutesStyle, 3, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(secondSeparatorColor, 5, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(secondsStyle, 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(thirdSeparatorColor, 8, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(fractionStyle, 9, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Passes the spanned copy to TextView with the caller's buffer type.
            super.setText(builder, type);
        }
    }
}
