/*
 * Lists the selectable reading text sizes from 14 to 30 sp, pairing each sp number with the pixel
 * size of its dimension resource.
 */
package app.reader.page;

import androidx.annotation.DimenRes;

import com.pelnemex.reader.R;

import util.ResourceUtils;

/**
 * 文本大小
 */
public enum TextSize {
    TEXT_14(14, R.dimen.text_14),
    TEXT_15(15, R.dimen.text_15),
    TEXT_16(16, R.dimen.text_16),
    TEXT_17(17, R.dimen.text_17),
    TEXT_18(18, R.dimen.text_18),
    TEXT_19(19, R.dimen.text_19),
    TEXT_20(20, R.dimen.text_20),
    TEXT_21(21, R.dimen.text_21),
    TEXT_22(22, R.dimen.text_22),
    TEXT_23(23, R.dimen.text_23),
    TEXT_24(24, R.dimen.text_24),
    TEXT_25(25, R.dimen.text_25),
    TEXT_26(26, R.dimen.text_26),
    TEXT_27(27, R.dimen.text_27),
    TEXT_28(28, R.dimen.text_28),
    TEXT_29(29, R.dimen.text_29),
    TEXT_30(30, R.dimen.text_30);

    public final int sizeSp;
    public final int sizePx;

    TextSize(int sizeSp, @DimenRes int sizeDimenRes) {
        this.sizeSp = sizeSp;
        // Resolved once, when the enum class initializes, and kept in a final field, so later
        // resource changes such as a density change are not picked up.
        this.sizePx = ResourceUtils.getDimenPixels(sizeDimenRes);
    }

    public int getSizeSp() {
        return sizeSp;
    }

    public int getSizePx() {
        return sizePx;
    }
}
