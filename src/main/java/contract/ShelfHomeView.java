package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BigGiftStatus;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.ShelfBannerItem;
import com.pelnemex.reader.bean.SignStatus;

import java.util.List;

/**
 * 书架首页视图接口
 */
public interface ShelfHomeView extends BaseView {
    /**
     * 展示书架书籍列表
     *
     * @param books 书籍列表
     */
    void showShelfBooks(List<BookShelfItem> books);

    /**
     * 展示签到状态
     *
     * @param signStatus 签到状态
     */
    void showSignStatus(SignStatus signStatus);

    /**
     * 展示空书架
     */
    void showShelfEmpty();

    /**
     * 展示大礼状态
     *
     * @param bigGiftStatus 大礼状态
     */
    void showBigGiftStatus(BigGiftStatus bigGiftStatus);

    /**
     * 展示书架书籍列表
     *
     * @param books 书籍列表
     */
    void showShelfBookList(List<BookShelfItem> books);

    /**
     * 展示Banner列表
     *
     * @param bannerList Banner列表
     */
    void showBanners(List<ShelfBannerItem.AdverListBean> bannerList);
}
