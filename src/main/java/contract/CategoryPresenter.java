package contract;

import base.Presenter;

/**
 * 分类 Presenter 接口
 */
public interface CategoryPresenter extends Presenter<CategoryView> {
    /**
     * 加载分类列表
     *
     * @param type 类型
     * @param page 页码
     * @param limit 数量
     */
    void loadCategory(String type, int page, int limit);

    /**
     * 加载分类分页
     *
     * @param type 类型
     * @param page 页码
     * @param limit 数量
     */
    void loadCategoryPage(String type, int page, int limit);

    /**
     * 加载分类书籍列表
     *
     * @param type 类型
     * @param page 页码
     * @param limit 数量
     */
    void loadCategoryBooks(String type, int page, int limit);
}
