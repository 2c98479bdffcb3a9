package contract;

import base.BaseView;

/**
 * 书籍列表视图接口
 */
public interface BookListView extends BaseView {
}
