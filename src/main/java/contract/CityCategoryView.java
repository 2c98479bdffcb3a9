package contract;

import base.BaseView;

import com.pelnemex.reader.bean.BookCityCategory;

/**
 * 书城分类视图接口
 */
public interface CityCategoryView extends BaseView {
    /**
     * 展示书城分类
     *
     * @param category 分类实体
     */
    void showCityCategories(BookCityCategory category);
}
