package contract;

import base.BaseView;

/**
 * 登录视图接口
 */
public interface LoginView extends BaseView {
    /**
     * 登录入口
     *
     * @param account 账号
     * @param password 密码
     */
    void login(String account, String password);

    /**
     * 展示登录错误
     */
    void showLoginError();

    /**
     * 退出登录回调
     */
    void onLogout();
}
