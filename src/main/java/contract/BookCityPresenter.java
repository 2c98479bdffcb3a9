package contract;

import base.Presenter;

/**
 * 书城 Presenter 接口
 */
public interface BookCityPresenter extends Presenter<BookCityView> {
    /**
     * 加载章节信息
     *
     * @param bookId 书籍 ID
     * @param number 编号
     * @param includeExtra 是否包含额外内容
     * @param pageSize 分页大小
     */
    void loadChapters(String bookId, int number, boolean includeExtra, int pageSize);

    /**
     * 加载书籍列表
     *
     * @param type 类型
     * @param limit 数量
     * @param pageSize 分页大小
     */
    void loadBookList(String type, int limit, int pageSize);
}
