package contract;

import base.Presenter;

/**
 * 阅读记录 Presenter 接口
 */
public interface ReadRecordPresenter extends Presenter<ReadRecordView> {
    /**
     * 加载记录
     *
     * @param bookId 书籍 ID
     */
    void loadRecord(String bookId);

    /**
     * 加载记录分页
     *
     * @param bookId 书籍 ID
     */
    void loadRecordPage(String bookId);
}
