package contract;

import base.BaseView;

import com.pelnemex.reader.bean.Search;
import com.pelnemex.reader.bean.SearchHotBook;

import java.util.List;

/**
 * 搜索视图接口
 */
public interface SearchView extends BaseView {
    /**
     * 展示搜索结果
     *
     * @param type 类型
     * @param books 搜索结果实体
     */
    void showSearchResult(int type, Search books);

    /**
     * 展示热门书籍
     *
     * @param searchHotBook 热门书籍列表
     */
    void showHotBooks(List<SearchHotBook.BookBean> searchHotBook);

    /**
     * 展示搜索历史
     *
     * @param searchHistory 搜索历史列表
     */
    void showSearchHistory(List<Search.SearchItem> searchHistory);

    /**
     * 展示搜索加载中
     */
    void showSearchLoading();
}
