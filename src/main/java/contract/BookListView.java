package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookCity;
import com.pelnemex.reader.bean.pack.BookCityBean;

import java.util.List;

/**
 * 书籍列表视图接口
 */
public interface BookListView extends BaseView {
    /**
     * Receives the list's rows: each module's name, its books, and a line between modules.
     */
    void showBookList(List<BookCity.CityModelItem.BookCityItem> items);

    /**
     * Receives the module whose banner list holds the page's carousel adverts.
     */
    void showBanner(BookCityBean.CityModuleBean module);
}
