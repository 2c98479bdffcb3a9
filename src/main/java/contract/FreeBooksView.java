package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookItemBean;

import java.util.List;

/**
 * 免费专区视图接口
 */
public interface FreeBooksView extends BaseView {
    /**
     * Receives one side's limited-free books (gender 0 boys, 1 girls).
     */
    void showFreeBooks(int gender, List<BookItemBean.BookBean> books);
}
