package contract;

import base.BaseView;

import com.pelnemex.reader.bean.Discover;

import java.util.List;

/**
 * 发现页视图接口
 */
public interface DiscoverView extends BaseView {
    /**
     * 展示区块列表
     *
     * @param discoverList 区块列表
     */
    void showDiscoverItems(List<Discover.DiscoverItem> discoverList);
}
