/*
 * Formatting helpers for amounts, counts, word counts, dates, and highlighted or HTML text.
 * formatNumber builds on formatAmount, and formatWordCount builds on formatNumber.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.pelnemex.reader.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数值、字数、日期的显示格式
 */
public class BookFormatUtil {
    /** An amount with at most one decimal: 12.0 shows as "12", 8.5 as "8.5". */
    public static String formatAmount(double amount) {
        // DecimalFormat rounds the second decimal half-even and uses the default locale's decimal
        // separator.
        return new DecimalFormat("0.#").format(amount);
    }

    /** A count, from ten thousand on in units of 万: 123456 shows as "12.3万". */
    public static String formatNumber(Context context, long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // The count is cut, not rounded, to one decimal of 万. 129999 gives floor(129.999) / 10 =
        // 12.9, and 10000 gives 1.0, shown as "1".
        return context.getString(R.string.count_ten_thousand, formatAmount(Math.floor(count / 1000d) / 10));
    }

    public static String formatWordCount(Context context, long words) {
        return context.getString(R.string.word_count, formatNumber(context, words));
    }

    public static String formatDate(long time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    public static String formatDate(long time, String pattern) {
        // A new formatter per call, in the default locale that CharTypeUtil may have changed.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatTime(long time) {
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /** A text resource with simple HTML markup, as styled text. */
    public static CharSequence formatText(String text) {
        return Html.fromHtml(text);
    }

    /** The text with its first occurrence of part in the given colour. */
    public static CharSequence highlightText(String text, String part, String color) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(part);
        // indexOf returns 0 for an empty part, so the emptiness check is what stops a zero-length
        // span. A part that is not found leaves the text unstyled.
        if (start >= 0 && !part.isEmpty()) {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
