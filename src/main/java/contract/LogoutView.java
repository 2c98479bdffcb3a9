package contract;

import base.BaseView;

/**
 * 退出登录视图接口
 */
public interface LogoutView extends BaseView {
    /**
     * 退出登录结果回调
     */
    void showLogoutResult();
}
