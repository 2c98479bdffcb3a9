/*
 * One callback per reading setting: background theme, page mode, font type, text size and spacing.
 */
package reading;

import app.reader.page.PageMode;
import app.reader.page.ReadTheme;

/**
 * 阅读设置变化的回调，由 PageLoader 实现（设置面板与字体页共用）
 */
public interface ReadSettingListener {
    void onBgChange(ReadTheme theme);

    void onPageModeChange(PageMode pageMode);

    void onFontTypeChange(int fontType);

    void onTextSizeChange(int textSize);

    void onSpacingChange(int spacing);
}
