/*
 * Text helpers for the reader: widening ASCII to full-width forms, converting simplified Chinese
 * to traditional through opencc4j's ZhConverterUtil, and formatting a time with the default
 * locale.
 */
package util;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 阅读文本格式：全角化、简转繁、时间
 */
public class TextFormatter {
    /** Half-width characters (ASCII and space) become their full-width forms, so lines break evenly. */
    public static String formatParagraph(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The space maps to U+3000, the ideographic space, because its full-width form doesn't
            // sit at ' ' + 0xFEE0.
            if (c == ' ') {
                out.append('\u3000');
            } else if (c > ' ' && c < 127) {
                // 0xFEE0 is the fixed distance from '!' (0x21) to '！' (0xFF01), so 'A' (0x41)
                // becomes 0xFF21. DEL (127) and control characters are passed through unchanged.
                out.append((char) (c + 0xFEE0));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** Simplified Chinese to traditional. */
    public static String convertToTraditional(String text, Context context) {
        // null passes through as null.
        return text == null ? null : ZhConverterUtil.toTraditional(text);
    }

    public static String formatTime(long time, String pattern) {
        // A new SimpleDateFormat is made on each call, since the class isn't thread-safe; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
