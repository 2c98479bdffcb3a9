/*
 * Maps each reading theme to five Android color resource ids: text, page background, tips,
 * highlight and a contrast color. The constants hold raw resource ids, not resolved colors, so
 * callers still resolve them against a Context before drawing.
 */
package app.reader.page;

import androidx.annotation.ColorRes;

import com.pelnemex.reader.R;

/**
 * 主题
 */
public enum ReadTheme {
    /**
     * Constructor order is font, background, tips, highlight, contrast, so the first argument is
     * the font color even though the fields list background first. Only NIGHT uses a different
     * highlight and contrast color.
     */
    BG_0(R.color.nb_read_font_1, R.color.nb_read_bg_1, R.color.nb_read_tips_1, R.color.highlight_tips,
            R.color.white),
    BG_1(R.color.nb_read_font_2, R.color.nb_read_bg_2, R.color.nb_read_tips_2, R.color.highlight_tips,
            R.color.white),
    BG_2(R.color.nb_read_font_3, R.color.nb_read_bg_3, R.color.nb_read_tips_3, R.color.highlight_tips,
            R.color.white),
    BG_3(R.color.nb_read_font_4, R.color.nb_read_bg_4, R.color.nb_read_tips_4, R.color.highlight_tips,
            R.color.white),
    BG_4(R.color.nb_read_font_5, R.color.nb_read_bg_5, R.color.nb_read_tips_5, R.color.highlight_tips,
            R.color.white),
    NIGHT(R.color.nb_read_font_night, R.color.nb_read_bg_night, R.color.nb_read_tips_night, R.color.highlight_night_tips,
            R.color.a5a5a5);

    public final int backgroundColor;
    public final int fontColor;
    public final int tipsColor;
    public final int highlightColor;
    /**
     * contrastColor has no getter here, so it is read through the public field.
     */
    public final int contrastColor;

    ReadTheme(@ColorRes int fontColor, @ColorRes int backgroundColor, @ColorRes int tipsColor, @ColorRes int highlightColor, @ColorRes int contrastColor) {
        this.fontColor = fontColor;
        this.backgroundColor = backgroundColor;
        this.tipsColor = tipsColor;
        this.highlightColor = highlightColor;
        this.contrastColor = contrastColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getTipsColor() {
        return tipsColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }
}
