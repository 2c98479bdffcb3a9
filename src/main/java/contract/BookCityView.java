package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookRank;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.List;

/**
 * 书城视图接口
 */
public interface BookCityView extends BaseView {
    /**
     * 展示书城信息
     *
     * @param bookCity 书城信息实体
     */
    void showBookCity(BookCityBean bookCity);

    /**
     * 展示排行榜
     *
     * @param rankList 排行榜列表
     */
    void showRankList(List<BookRank.BookRankItem> rankList);

    /**
     * 展示空状态
     */
    void showEmptyState();
}
