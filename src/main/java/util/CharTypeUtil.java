/*
 * Switches the app's default locale and its application resources between simplified and
 * traditional Chinese, based on the saved character type.
 */
package util;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.pelnemex.reader.App;
import com.pelnemex.reader.utils.CharType;

import java.util.Locale;

/**
 * 字符类型：按保存的类型（"cn" 简体，其他繁体，同 BaseActivity）设置应用的语言环境
 */
public class CharTypeUtil {

    public static void setCharType(String charType) {
        // Any value other than CharType.CN, null included, selects traditional Chinese.
        Locale locale = CharType.CN.equals(charType) ? Locale.CHINA : Locale.TRADITIONAL_CHINESE;
        // Changing the JVM default also affects date formatting and any other code that reads
        // Locale.getDefault().
        Locale.setDefault(locale);
        // The application's resources serve toasts and other texts read outside an activity.
        Resources resources = App.getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
