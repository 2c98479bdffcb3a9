/*
 * Turns a level number and a discount percentage into the Chinese labels the UI shows.
 */
package util;

/**
 * 福利页文字：等级和阅读折扣
 */
public class FormatUtil {

    /** 3 gives "LV3". */
    public static String formatLevel(int lv) {
        return "LV" + lv;
    }

    /** The discount is a percentage of the price: 95 gives "阅读享9.5折", 90 "阅读享9折"; 100 means none. */
    public static String formatDiscount(int discount) {
        if (discount <= 0 || discount >= 100) {
            return "阅读无折扣";
        }
        // 95 / 10f gives "9.5". For 90, the whole-number branch gives "9" instead of "9.0".
        String value = discount % 10 == 0 ? String.valueOf(discount / 10) : String.valueOf(discount / 10f);
        return "阅读享" + value + "折";
    }
}
