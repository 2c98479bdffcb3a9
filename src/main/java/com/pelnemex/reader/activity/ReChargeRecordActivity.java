/*
 * Lists the user's recharge records page by page on the shared refresh-list base, supplying the
 * row holder, the title, the empty-state string and the API call for each page.
 */
package com.pelnemex.reader.activity;

import com.pelnemex.reader.R;
import com.pelnemex.reader.base.BaseMoreRefreshActivity;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.RechargeRecord;

import adapter2.RechargeRecordHolder;
import app.api.ReaderApi;
import base.ItemViewDelegate;
import io.reactivex.Single;

/**
 * 充值记录
 */
public class ReChargeRecordActivity extends BaseMoreRefreshActivity<RechargeRecord, RechargeRecord.RechargeRecordItem> {

    @Override
    public ItemViewDelegate<RechargeRecord.RechargeRecordItem> createItemProvider() {
        return new RechargeRecordHolder();
    }

    /**
     * Returns the empty_recharge string resource, not a numeric index.
     */
    @Override
    public int getPageIndex() {
        return R.string.empty_recharge;
    }

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.recharge_record);
        super.initListeners();
    }

    /**
     * Token and page index go unchanged to the recharge-record endpoint.
     */
    @Override
    public Single<BaseBean<RechargeRecord>> requestPageData(String tokenId, int pageIndex) {
        return ReaderApi.getInstance().getRechargeRecords(tokenId, pageIndex);
    }
}
