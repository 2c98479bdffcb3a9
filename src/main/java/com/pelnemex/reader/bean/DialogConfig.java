/*
 * Looks up the user's on/off setting for each kind of pop-up dialog in the configList held on
 * App.getUser().dialogConfig; type keys run from NEW_PACKAGE to REMAIND and values are OPEN or
 * CLOSE.
 */
package com.pelnemex.reader.bean;

import com.pelnemex.reader.App;

import java.util.List;

/**
 * 弹窗设置对象
 */

public class DialogConfig {
    public List<DialogConfigItem> configList;

    /**
     * 默认开
     */
    public static final int OPEN = 1;
    /**
     * 默认关闭
     */
    public static final int CLOSE = 0;

    /**
     * 新书礼包
     */
    public static final int NEW_PACKAGE = 1;
    /**
     * 退出登陆
     */
    public static final int EXIT_LOGIN = 2;
    /**
     * 推荐
     */
    public static final int RECOMMAND = 3;
    /**
     * 记录精彩片段
     */
    public static final int REMAIND = 4;

    /**
     * 返回该类型弹窗的设置值，没有配置时为开
     */
    public static int getStatus(int type) {
        // Starts at OPEN, so a missing config or an unlisted type stays on. The first item with a
        // matching key wins: a key of 3 with a value of 0 makes getStatus(RECOMMAND) return CLOSE.
        int status = OPEN;
        if (App.getUser().dialogConfig != null) {
            for (DialogConfig.DialogConfigItem item : App.getUser().dialogConfig.configList) {
                if (item.configKey == type) {
                    status = item.configValue;
                    break;
                }
            }
        }
        return status;
    }

    public static class DialogConfigItem {
        public int configKey;
        public int configValue;
    }
}
