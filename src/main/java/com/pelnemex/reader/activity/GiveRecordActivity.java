/*
 * Shows the gift records as a paged list. It supplies the base class with the row delegate, the
 * toolbar title and a page loader that calls the reader API.
 */
package com.pelnemex.reader.activity;

import com.pelnemex.reader.R;
import com.pelnemex.reader.base.BaseMoreRefreshActivity;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.GiveRecord;

import adapter2.GiveRecordItemDelegate;

import app.api.ReaderApi;

import base.ItemViewDelegate;

import io.reactivex.Single;

public class GiveRecordActivity extends BaseMoreRefreshActivity<GiveRecord, GiveRecord.GiveRecordItem> {
    @Override
    public ItemViewDelegate<GiveRecord.GiveRecordItem> createItemProvider() {
        return new GiveRecordItemDelegate();
    }

    @Override
    public int getPageIndex() {
        // Returns the string resource id R.string.empty_give, not a numeric index.
        return R.string.empty_give;
    }

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.gift);
        super.initListeners();
    }

    @Override
    public Single<BaseBean<GiveRecord>> requestPageData(String tokenId, int page) {
        // Fetches only one page for the given token; the base class decides which page number to
        // ask for and when.
        return ReaderApi.getInstance().getGiveRecords(tokenId, page);
    }


}
