/*
 * Null-tolerant string checks: isValid treats null as empty, and toDisplayString maps null to ""
 * for display.
 */
package util;

/**
 * 字符串检查
 */
public class StringUtils {
    /** True for a text with something in it (after trimming when asked). */
    public static boolean isValid(String text, boolean trim) {
        // With trim false, "  " counts as valid; with trim true, it doesn't.
        String checked = text == null ? "" : (trim ? text.trim() : text);
        return !checked.isEmpty();
    }

    public static String toDisplayString(String text) {
        return text == null ? "" : text;
    }
}
