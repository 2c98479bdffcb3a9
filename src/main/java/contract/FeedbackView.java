package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.UserFeedBackDetail;

/**
 * 反馈视图接口
 */
public interface FeedbackView extends BaseView {
    /**
     * 展示反馈详情
     *
     * @param detail 反馈详情实体
     */
    void showFeedbackDetail(UserFeedBackDetail detail);

    /**
     * 展示反馈状态
     *
     * @param status 反馈状态
     */
    void showFeedbackStatus(BookStatus status);
}
