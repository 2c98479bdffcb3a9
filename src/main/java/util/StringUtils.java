package util;

/**
 * 字符串检查：isValid 记下最后检查的文本，供 getDefaultText 取用
 */
public class StringUtils {
    private static String lastText = "";

    /** True for a text with something in it (after trimming when asked); the checked text is kept. */
    public static boolean isValid(String text, boolean trim) {
        String checked = text == null ? "" : (trim ? text.trim() : text);
        lastText = checked;
        return !checked.isEmpty();
    }

    /** The text the last isValid call checked, as it checked it. */
    public static String getDefaultText() {
        return lastText;
    }

    public static String toDisplayString(String text) {
        return text == null ? "" : text;
    }
}
