/*
 * Shows the user's consumption records as a refreshable, paged list. The base class calls
 * requestPageData with the token and page to fetch each page from ReaderApi, and it renders each
 * record item through ConsumeRecordItem.
 */
package com.pelnemex.reader.activity;

import app.api.ReaderApi;

import com.pelnemex.reader.R;
import com.pelnemex.reader.base.BaseMoreRefreshActivity;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.ConsumeRecord;

import base.ItemViewDelegate;

import adapter2.ConsumeRecordItem;

import io.reactivex.Single;

public class ConsumeRecordActivity extends BaseMoreRefreshActivity<ConsumeRecord, ConsumeRecord.ConsumeRecordItem> {
    @Override
    public Single<BaseBean<ConsumeRecord>> requestPageData(String token, int page) {
        return ReaderApi.getInstance().getConsumeRecords(token, page);
    }

    @Override
    public ItemViewDelegate<ConsumeRecord.ConsumeRecordItem> createItemProvider() {
        return new ConsumeRecordItem();
    }


    @Override
    public int getPageIndex() {
        // Returns a string resource, the empty-consumption message, and not a numeric index.
        return R.string.empty_consume;
    }

    @Override
    public void initListeners() {
        // The title is set before super.initListeners runs the base class setup.
        setToolbarTitleRes(R.string.consumption);
        super.initListeners();
    }
}
