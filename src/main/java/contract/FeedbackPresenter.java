package contract;

import base.Presenter;

/**
 * 反馈 Presenter 接口
 */
public interface FeedbackPresenter extends Presenter<FeedbackView> {
    /**
     * 提交反馈
     *
     * @param content 反馈内容
     * @param targetId 目标 ID
     */
    void submitFeedback(String content, String targetId);
}
