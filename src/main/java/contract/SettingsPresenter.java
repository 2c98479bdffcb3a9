package contract;

import base.Presenter;

/**
 * 设置 Presenter 接口
 */
public interface SettingsPresenter extends Presenter<SettingsView> {
    /**
     * 更新设置
     *
     * @param type 类型
     * @param value 值
     */
    void updateSetting(String type, String value);
}
