/*
 * Callbacks a shelf screen implements to receive shelf items, a version-check result and a
 * load-start notice.
 */
package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.CheckVersion;

import java.util.List;

/**
 * 书架视图接口
 */
public interface BookShelfView extends BaseView {
    void showShelfItems(List<BookShelfItem> shelfItems);

    void showVersion(CheckVersion version);

    void onLoadStart();
}
