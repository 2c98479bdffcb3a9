package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookRank;

import java.util.List;

/**
 * 排行榜视图接口
 */
public interface RankView extends BaseView {
    /**
     * 展示排行榜列表
     *
     * @param rankList 排行榜列表
     */
    void showRankList(List<BookRank.BookRankItem> rankList);

    /**
     * 展示热门排行榜
     *
     * @param hotRankList 热门排行榜列表
     */
    void showRankHot(List<BookRank.BookRankItem> hotRankList);

    /**
     * 展示新书排行榜
     *
     * @param newRankList 新书排行榜列表
     */
    void showRankNew(List<BookRank.BookRankItem> newRankList);
}
