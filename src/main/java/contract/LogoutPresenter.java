package contract;

import base.Presenter;

/**
 * 退出登录 Presenter 接口
 */
public interface LogoutPresenter extends Presenter<LogoutView> {
    /**
     * 退出登录
     */
    void logoutUser();
}
