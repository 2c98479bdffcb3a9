package contract;

import base.BaseView;

import com.pelnemex.reader.bean.MemberReSign;
import com.pelnemex.reader.bean.UnreadNum;

/**
 * 消息视图接口
 */
public interface MessageView extends BaseView {
    /**
     * 展示补签状态
     *
     * @param reSign 补签实体
     */
    void showResignStatus(MemberReSign reSign);

    /**
     * 展示未读数
     *
     * @param unReadNum 未读数实体
     */
    void showUnread(UnreadNum unReadNum);

    /**
     * 清除未读数
     */
    void clearUnread();
}
