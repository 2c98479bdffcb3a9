package contract;

import base.Presenter;

/**
 * 发现页 Presenter 接口
 */
public interface DiscoverPresenter extends Presenter<DiscoverView> {
    /**
     * 设置折叠状态
     *
     * @param id 区块 ID
     * @param collapsed 是否折叠
     */
    void setCollapsed(String id, boolean collapsed);
}
