package contract;

import base.Presenter;

/**
 * 评分 Presenter 接口
 */
public interface GradePresenter extends Presenter<GradeView> {
    /**
     * 显示消息
     *
     * @param message 消息文本
     */
    void showMessage(String message);
}
