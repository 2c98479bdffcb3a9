package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.FeedType;

import java.util.List;

/**
 * 动态类型视图接口
 */
public interface FeedTypeView extends BaseView {
    /**
     * 展示动态类型列表
     *
     * @param feedTypeList 动态类型列表
     */
    void showFeedTypes(List<FeedType> feedTypeList);

    /**
     * 展示动态状态
     *
     * @param bookStatus 状态
     */
    void showFeedStatus(BookStatus bookStatus);
}
