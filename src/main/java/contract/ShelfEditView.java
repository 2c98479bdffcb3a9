package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookShelfItem;

/**
 * 书架编辑视图接口
 */
public interface ShelfEditView extends BaseView {
    /**
     * 删除书籍
     *
     * @param books 书籍列表
     */
    void deleteBooks(BookShelfItem... books);

    /**
     * 清空书架
     */
    void clearShelf();

    /**
     * 移除书籍
     *
     * @param book 书籍
     */
    void removeBook(BookShelfItem book);
}
