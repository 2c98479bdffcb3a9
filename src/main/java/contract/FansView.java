package contract;

import base.BaseView;

import com.pelnemex.reader.bean.FansBean;

/**
 * 粉丝视图接口
 */
public interface FansView extends BaseView {
    /**
     * 展示粉丝信息
     *
     * @param fans 粉丝实体
     */
    void showFans(FansBean fans);
}
