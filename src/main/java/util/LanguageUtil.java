/*
 * Sets the app's character type to CharType.CN or CharType.HK through CharTypeUtil; the choice is
 * stored there, not here.
 */
package util;

import com.pelnemex.reader.utils.CharType;

/**
 * 语言选择：切换到简体或繁体中文
 */
public class LanguageUtil {

    public static void useSimplified() {
        CharTypeUtil.setCharType(CharType.CN);
    }

    public static void useTraditional() {
        CharTypeUtil.setCharType(CharType.HK);
    }
}
