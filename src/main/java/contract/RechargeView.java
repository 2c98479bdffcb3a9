package contract;

import base.BaseView;

import com.pelnemex.reader.bean.RechargeSet;

import java.util.List;

/**
 * 充值视图接口
 */
public interface RechargeView extends BaseView {
    /**
     * 展示加载中
     */
    void showLoading();

    /**
     * 展示充值套餐
     *
     * @param rechargeSet 充值套餐列表
     * @param paySet 支付套餐列表
     */
    void showRechargeSets(List<RechargeSet.RechargeSetItem> rechargeSet, List<RechargeSet.RechargeSetItem> paySet);

    /**
     * 隐藏加载中
     */
    void hideLoading();
}
