package contract;

import base.Presenter;

/**
 * 书城分类 Presenter 接口
 */
public interface CityCategoryPresenter extends Presenter<CityCategoryView> {
    /**
     * 加载书城分类
     *
     * @param id ID
     */
    void loadCityCategory(String id);
}
