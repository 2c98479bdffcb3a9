package contract;

import base.BaseView;
import base.Presenter;

/**
 * 令牌 Presenter 接口
 */
public interface TokenPresenter extends Presenter<BaseView> {
    /**
     * 请求令牌
     *
     * @param token 令牌
     */
    void requestToken(String token);
}
