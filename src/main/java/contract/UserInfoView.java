package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.User;

/**
 * 用户信息视图接口
 */
public interface UserInfoView extends BaseView {
    /**
     * 展示用户信息
     *
     * @param user 用户信息实体
     */
    void showUser(User user);

    /**
     * 展示状态
     *
     * @param bookStatus 状态
     */
    void showBookStatus(BookStatus bookStatus);

    /**
     * 更新成功回调
     */
    void onUpdateSuccess();

    /**
     * 展示状态变化
     *
     * @param bookStatus 状态
     */
    void showStatusChange(BookStatus bookStatus);
}
