package contract;

import base.Presenter;

import com.pelnemex.reader.bean.BookShelfItem;

import java.util.List;

/**
 * 书架 Presenter 接口
 */
public interface ShelfPresenter extends Presenter<ShelfHomeView> {
    /**
     * 加载书架
     *
     * @param type 类型
     * @param books 书籍列表
     */
    void loadShelf(String type, List<BookShelfItem> books);

    /**
     * 保存书架名称
     *
     * @param name 书架名称
     * @param rawData 原始数据
     */
    void saveShelfName(String name, String rawData);
}
