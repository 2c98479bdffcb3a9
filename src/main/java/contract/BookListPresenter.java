package contract;

import base.Presenter;

/**
 * 书籍列表 Presenter 接口
 */
public interface BookListPresenter extends Presenter<BookListView> {
    /**
     * 加载书籍列表
     *
     * @param type 类型
     * @param offset 起始位置
     * @param pageSize 分页大小
     * @param loadMore 是否加载更多
     */
    void loadBookList(String type, int offset, int pageSize, boolean loadMore);
}
