/*
 * Stores reader preferences in PreferenceHelper under fixed keys, and each getter falls back to a
 * default when nothing is stored. The preferences are brightness, conversion type, font, page
 * mode, background theme, guidance flag, text size and spacing, and night mode. getInstance shares
 * one lazily created instance. Enum settings are saved as ordinals and turned back into constants
 * by indexing values(), and TEXT_SIZE_MAP turns an sp size back into its TextSize constant.
 */
package util;

import android.util.SparseArray;

import app.reader.page.PageMode;
import app.reader.page.ReadTheme;
import app.reader.page.TextSize;

/**
 * Configuración de lectura
 **/
public class ReadSettings {
    /**
     * Keyed by each constant's getSizeSp value and filled once in the static block, with TEXT_14
     * through TEXT_30.
     */
    public static final SparseArray<TextSize> TEXT_SIZE_MAP = new SparseArray<>();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile ReadSettings instance;

    static {
        TEXT_SIZE_MAP.put(TextSize.TEXT_14.getSizeSp(), TextSize.TEXT_14);
        TEXT_SIZE_MAP.put(TextSize.TEXT_15.getSizeSp(), TextSize.TEXT_15);
        TEXT_SIZE_MAP.put(TextSize.TEXT_16.getSizeSp(), TextSize.TEXT_16);
        TEXT_SIZE_MAP.put(TextSize.TEXT_17.getSizeSp(), TextSize.TEXT_17);
        TEXT_SIZE_MAP.put(TextSize.TEXT_18.getSizeSp(), TextSize.TEXT_18);
        TEXT_SIZE_MAP.put(TextSize.TEXT_19.getSizeSp(), TextSize.TEXT_19);
        TEXT_SIZE_MAP.put(TextSize.TEXT_20.getSizeSp(), TextSize.TEXT_20);
        TEXT_SIZE_MAP.put(TextSize.TEXT_21.getSizeSp(), TextSize.TEXT_21);
        TEXT_SIZE_MAP.put(TextSize.TEXT_22.getSizeSp(), TextSize.TEXT_22);
        TEXT_SIZE_MAP.put(TextSize.TEXT_23.getSizeSp(), TextSize.TEXT_23);
        TEXT_SIZE_MAP.put(TextSize.TEXT_24.getSizeSp(), TextSize.TEXT_24);
        TEXT_SIZE_MAP.put(TextSize.TEXT_25.getSizeSp(), TextSize.TEXT_25);
        TEXT_SIZE_MAP.put(TextSize.TEXT_26.getSizeSp(), TextSize.TEXT_26);
        TEXT_SIZE_MAP.put(TextSize.TEXT_27.getSizeSp(), TextSize.TEXT_27);
        TEXT_SIZE_MAP.put(TextSize.TEXT_28.getSizeSp(), TextSize.TEXT_28);
        TEXT_SIZE_MAP.put(TextSize.TEXT_29.getSizeSp(), TextSize.TEXT_29);
        TEXT_SIZE_MAP.put(TextSize.TEXT_30.getSizeSp(), TextSize.TEXT_30);
    }

    public final PreferenceHelper prefs;

    public ReadSettings() {
        prefs = PreferenceHelper.getInstance();
    }

    public static ReadSettings getInstance() {
        if (instance == null) {
            synchronized (ReadSettings.class) {
                // Checked again under the lock so that two threads that both saw null do not each
                // create an instance.
                if (instance == null) {
                    instance = new ReadSettings();
                }
            }
        }
        return instance;
    }

    public int getBrightness() {
        return prefs.getInt("shared_read_brightness", 150);
    }

    public int getConvertType() {
        return prefs.getInt("shared_read_convert_type", 0);
    }

    public int getFontType() {
        return prefs.getInt("shared_read_font_type", 1);
    }

    public PageMode getReadMode() {
        int mode = prefs.getInt("shared_read_mode", PageMode.COVER.ordinal());
        // The stored int must be a valid ordinal: a value out of range throws
        // ArrayIndexOutOfBoundsException, and reordering the PageMode constants changes what saved
        // values mean.
        return PageMode.values()[mode];
    }

    public ReadTheme getReadBackground() {
        int bg = prefs.getInt("shared_read_bg", ReadTheme.BG_0.ordinal());
        // Same ordinal rule as getReadMode, here applied to ReadTheme.
        return ReadTheme.values()[bg];
    }

    public boolean isGuidance() {
        return prefs.getBoolean("read_guidance", true);
    }

    /**
     * @return Tamaño de la fuente, limitado entre 14 y 30
     */
    public int getTextSize() {
        // Clamps on read, with a default of 18: a stored 40 gives min(40, 30) = 30, and a stored
        // 10 gives max(10, 14) = 14.
        return Math.max(Math.min(prefs.getInt("shared_read_text_size", 18), 30), 14);
    }

    public int getTextSizeById(int id) {
        // id must be one of the sp keys registered above; otherwise SparseArray.get returns null
        // and getSizePx then throws a NullPointerException.
        TextSize textSize = TEXT_SIZE_MAP.get(id);
        return textSize.getSizePx();
    }

    public int getTextSpacing() {
        return prefs.getInt("shared_read_text_spacing", 1);
    }

    /**
     * @return true si el brillo es automático
     */
    public boolean isBrightnessAuto() {
        return prefs.getBoolean("shared_read_is_brightness_auto", false);
    }

    /**
     * @return true si está en el modo de noche
     */
    public boolean isNightMode() {
        return prefs.getBoolean("shared_night_mode", false);
    }

    public void setBrightness(int progress) {
        prefs.putInt("shared_read_brightness", progress);
    }

    public void setConvertType(int type) {
        prefs.putInt("shared_read_convert_type", type);
    }

    public void setFontType(int type) {
        prefs.putInt("shared_read_font_type", type);
    }

    public void setNightMode(boolean isNight) {
        prefs.putBoolean("shared_night_mode", isNight);
    }

    public void setReadMode(PageMode mode) {
        // Saved as the ordinal that getReadMode indexes back.
        prefs.putInt("shared_read_mode", mode.ordinal());
    }

    public void setReadBackground(ReadTheme bg) {
        prefs.putInt("shared_read_bg", bg.ordinal());
    }

    public void setGuidance(boolean guidance) {
        prefs.putBoolean("read_guidance", guidance);
    }

    /**
     * @param textSize Tamaño de la fuente
     */
    public void setTextSize(int textSize) {
        // Stored as given; the 14 to 30 range is applied only by getTextSize.
        prefs.putInt("shared_read_text_size", textSize);
    }

    public void setTextSpacing(int spacing) {
        prefs.putInt("shared_read_text_spacing", spacing);
    }
}
