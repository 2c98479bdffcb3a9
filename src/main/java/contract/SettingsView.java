package contract;

import base.BaseView;

/**
 * 设置视图接口
 */
public interface SettingsView extends BaseView {
    /**
     * 设置已保存回调
     */
    void onSettingSaved();
}
