/*
 * Lets the reader pick one of four reading fonts, numbered 1 to 4, and shows which one is in use.
 * On start, the stored type from ReadSettings marks its button as in use, and three sample lines
 * get their asset typefaces. Each click reports the new type through the static fontSettings
 * listener, relabels all four buttons through selectFont and redraws the example text in that
 * font.
 */
package com.pelnemex.reader.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;

import util.ReadSettings;
import util.ResourceUtils;

import reading.ReadSettingListener;

import base.BaseActivity;

public class ChangeFontActivity extends BaseActivity {

    @BindView(R.id.used_default)
    public TextView useDefault;
    @BindView(R.id.used_imitation_song)
    public TextView usedImitationSong;
    @BindView(R.id.used_carcass)
    public TextView usedCarcass;
    @BindView(R.id.used_book_song)
    public TextView usedBookSong;
    @BindView(R.id.font_example)
    public TextView fontExample;
    @BindView(R.id.imitation_song_txt)
    public TextView imitationSongTxt;
    @BindView(R.id.carcass_txt)
    public TextView carcassTxt;
    @BindView(R.id.book_song_txt)
    public TextView bookSongTxt;

    /**
     * Set by whoever opens this screen; every click calls it without a null check, so it must be
     * assigned before the user taps a font.
     */
    public static ReadSettingListener fontSettings;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_change_font;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        hideLine();
        // 设置标题
        setToolbarTitleRes(R.string.font);
        // Only the current type's label changes here; the others keep the layout's text, and a
        // type outside 1 to 4 marks none.
        int type = ReadSettings.getInstance().getFontType();
        if (type == 1) {
            useDefault.setText(ResourceUtils.getString2(R.string.already_use));
        } else if (type == 2) {
            usedImitationSong.setText(ResourceUtils.getString2(R.string.already_use));
        } else if (type == 3) {
            usedCarcass.setText(ResourceUtils.getString2(R.string.already_use));
        } else if (type == 4) {
            usedBookSong.setText(ResourceUtils.getString2(R.string.already_use));
        }
        // Each preview line shows its own asset font, loaded once per start; the default option
        // needs none.
        imitationSongTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FZFSJW.TTF"));
        carcassTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FZKTJW.TTF"));
        bookSongTxt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FZSSJW.TTF"));
    }

    /**
     * 选择字体方式，改变使用字体标签。
     *
     * @param type 字体类型
     */
    public void selectFont(int type) {
        // Exactly one label reads already_use and the other three read use, for example type 3
        // marks usedCarcass only; values outside 1 to 4 leave all labels as they were.
        if (type == 1) {
            useDefault.setText(ResourceUtils.getString2(R.string.already_use));
            usedImitationSong.setText(ResourceUtils.getString2(R.string.use));
            usedCarcass.setText(ResourceUtils.getString2(R.string.use));
            usedBookSong.setText(ResourceUtils.getString2(R.string.use));
        } else if (type == 2) {
            useDefault.setText(ResourceUtils.getString2(R.string.use));
            usedImitationSong.setText(ResourceUtils.getString2(R.string.already_use));
            usedCarcass.setText(ResourceUtils.getString2(R.string.use));
            usedBookSong.setText(ResourceUtils.getString2(R.string.use));
        } else if (type == 3) {
            useDefault.setText(ResourceUtils.getString2(R.string.use));
            usedImitationSong.setText(ResourceUtils.getString2(R.string.use));
            usedCarcass.setText(ResourceUtils.getString2(R.string.already_use));
            usedBookSong.setText(ResourceUtils.getString2(R.string.use));
        } else if (type == 4) {
            useDefault.setText(ResourceUtils.getString2(R.string.use));
            usedImitationSong.setText(ResourceUtils.getString2(R.string.use));
            usedCarcass.setText(ResourceUtils.getString2(R.string.use));
            usedBookSong.setText(ResourceUtils.getString2(R.string.already_use));
        }
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        // Each click runs in this order: log, tell the listener, relabel, then update the preview.
        // Type 1 uses Typeface.DEFAULT, while 2, 3 and 4 use FZFSJW, FZKTJW and FZSSJW from
        // assets, the same files as the preview lines.
        useDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("阅读页字体设置");
                fontSettings.onFontTypeChange(1);
                selectFont(1);
                fontExample.setTypeface(Typeface.DEFAULT);
            }
        });
        usedImitationSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("阅读页字体设置");
                fontSettings.onFontTypeChange(2);
                selectFont(2);
                // createFromAsset runs on every click, building a fresh Typeface each time rather
                // than reusing the one set on the preview line.
                fontExample.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FZFSJW.TTF"));
            }
        });
        usedCarcass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("阅读页字体设置");
                fontSettings.onFontTypeChange(3);
                selectFont(3);
                fontExample.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FZKTJW.TTF"));
            }
        });
        usedBookSong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.logMessage("阅读页字体设置");
                fontSettings.onFontTypeChange(4);
                selectFont(4);
                fontExample.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FZSSJW.TTF"));
            }
        });
    }
}
