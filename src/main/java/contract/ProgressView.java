package contract;

import base.BaseView;

/**
 * 加载进度视图接口
 */
public interface ProgressView extends BaseView {
    /**
     * 加载完成
     */
    void onLoadFinished();
}
