package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.MemberReSign;
import com.pelnemex.reader.bean.pack.SignPackage;

/**
 * 签到视图接口
 */
public interface SignView extends BaseView {
    /**
     * 展示签到包
     *
     * @param signPackage 签到包
     */
    void showSignPackage(SignPackage signPackage);

    /**
     * 展示签到结果
     *
     * @param signPackage 签到包
     */
    void showSignResult(SignPackage signPackage);

    /**
     * 展示补签信息
     *
     * @param reSign 补签实体
     */
    void showResign(MemberReSign reSign);

    /**
     * 展示状态
     *
     * @param bookStatus 状态
     */
    void showBookStatus(BookStatus bookStatus);
}
