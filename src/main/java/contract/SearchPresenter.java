package contract;

import base.Presenter;

/**
 * 搜索 Presenter 接口
 */
public interface SearchPresenter extends Presenter<SearchView> {
    /**
     * 搜索书籍
     *
     * @param keyword 关键词
     * @param type 类型
     * @param hot 热门标记
     */
    void searchBooks(String keyword, int type, String hot);

    /**
     * 搜索书籍分页
     *
     * @param keyword 关键词
     * @param type 类型
     * @param hot 热门标记
     */
    void searchBooksPage(String keyword, int type, String hot);

    /**
     * 加载热门搜索
     *
     * @param keyword 关键词
     */
    void loadHotSearch(String keyword);

    /**
     * 加载搜索建议
     *
     * @param keyword 关键词
     * @param limit 数量
     */
    void loadSearchSuggest(String keyword, int limit);
}
