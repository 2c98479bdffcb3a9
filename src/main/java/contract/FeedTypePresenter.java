package contract;

import base.Presenter;

/**
 * 动态类型 Presenter 接口
 */
public interface FeedTypePresenter extends Presenter<FeedTypeView> {
    /**
     * 加载动态
     *
     * @param type 类型
     * @param limit 数量
     * @param content 内容
     */
    void loadFeedsPage(String type, int limit, String content);

    /**
     * 加载动态分页
     *
     * @param type 类型
     */
    void loadFeed(String type);
}
