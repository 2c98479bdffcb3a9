/*
 * Callbacks through which a category screen receives books: a fresh list, books to append, or
 * further books.
 */
package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookItemBean;

import java.util.List;

/**
 * 分类视图接口
 */
public interface CategoryView extends BaseView {
    /**
     * 展示书籍列表
     *
     * @param books 书籍列表
     */
    void showBooks(List<BookItemBean.BookBean> books);

    void appendBooks(List<BookItemBean.BookBean> books);

    void showMoreBooks(List<BookItemBean.BookBean> books);
}
