package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.ChapterEndBookBean;

/**
 * 章节结束视图接口
 */
public interface ChapterEndView extends BaseView {
    /**
     * 展示章节结束书籍信息
     *
     * @param chapterEndBook 章节结束书籍信息实体
     */
    void showChapterEndBook(ChapterEndBookBean chapterEndBook);

    /**
     * 展示状态
     *
     * @param bookStatus 状态
     */
    void showBookStatus(BookStatus bookStatus);

    /**
     * 展示支付结果
     *
     * @param statusCode 状态码
     * @param success 是否成功
     */
    void showPayResult(int statusCode, boolean success);

    /**
     * 隐藏加载中
     */
    void hideLoading();

    /**
     * 展示错误信息
     *
     * @param message 错误消息
     */
    void showError(String message);

    /**
     * 展示空状态
     */
    void showEmpty();
}
