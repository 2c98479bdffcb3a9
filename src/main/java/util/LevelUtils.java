/*
 * Maps a member level to a badge drawable and a member name. Both methods test the same thresholds
 * from the top down, so each test needs only a lower bound. Levels above 13 stay supreme, and
 * anything below 6, negatives included, falls to the base tier.
 */
package util;

import androidx.annotation.DrawableRes;

import com.pelnemex.reader.R;

/**
 * 会员等级：按等级取徽章图标和会员名称（分档同 GrowthValueProgress：0-5 普通，6-7 银卡，8-10 金卡，
 * 11-12 钻石，13 至尊）
 */
public class LevelUtils {

    @DrawableRes
    public static int getLevelIcon(int lv) {
        // Example: 10 fails the tests for 13 and 11 and passes the one for 8, so it gets the gold
        // icon.
        if (lv >= 13) {
            return R.mipmap.supreme_level_icon;
        } else if (lv >= 11) {
            return R.mipmap.diamond_level_icon;
        } else if (lv >= 8) {
            return R.mipmap.gold_level_icon;
        } else if (lv >= 6) {
            return R.mipmap.silver_level_icon;
        }
        return R.mipmap.bronze_level_icon;
    }

    public static String getLevelName(int lv) {
        if (lv >= 13) {
            return "至尊VIP会员";
        } else if (lv >= 11) {
            return "钻石会员";
        } else if (lv >= 8) {
            return "金卡会员";
        } else if (lv >= 6) {
            return "银卡会员";
        }
        return "普通会员";
    }
}
