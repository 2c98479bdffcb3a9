/*
 * Lists system messages page by page through the refresh base class, requesting each page for the
 * current user's sex. Tapping a read message opens its target at once. Tapping an unread one
 * passes its id to the presenter, and showData then marks that message read, refreshes both
 * adapters and opens it. A target is a book in ReadActivity (type 1) or a link in
 * AdvertLinkActivity (type 2).
 */
package com.pelnemex.reader.activity;

import android.content.Intent;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.base.BaseMoreRefreshActivity;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.SysMessage;

import base.ItemViewDelegate;
import app.api.ReaderApi;
import io.reactivex.Single;
import adapter2.MessageItem;

public class SysMessageActivity extends BaseMoreRefreshActivity<SysMessage, SysMessage.SysMessageItem> {
    @Override
    public void showData(Object data) {
        // The data is a message id boxed as an Integer; the linear search stops at the first
        // match.
        int msgId = (int) data;
        SysMessage.SysMessageItem item = null;
        for (int i = 0; i < adapter.getData().size(); i++) {
            SysMessage.SysMessageItem candidate = adapter.getData().get(i);
            if (msgId == candidate.msgId) {
                item = candidate;
                item.msgReadstatus = 1;

                // Both the inner adapter and its wrapper are notified so the list redraws the read
                // state.
                adapter.notifyDataSetChanged();
                wrapperAdapter.notifyDataSetChanged();
                break;
            }
        }

        // If no message has that id the item stays null and nothing is opened.
        if (item != null) {
            openMessageLink(item);
        }

    }

    @Override
    public ItemViewDelegate<SysMessage.SysMessageItem> createItemProvider() {
        return new MessageItem();
    }

    @Override
    public Single<BaseBean<BookStatus>> requestBookStatus(String token, Object bookId) {
        // The book id arrives as Object and must be an Integer for this cast.
        return ReaderApi.getInstance().fetchBookStatusByFlag(token, (Integer) bookId);
    }

    @Override
    public Single<BaseBean<SysMessage>> requestPageData(String token, int pageIndex) {
        return ReaderApi.getInstance().getSysMessages(token, pageIndex, App.getUser().sex);
    }

    @Override
    public void onItemClick(SysMessage.SysMessageItem itemValue) {
        if (itemValue.msgReadstatus == 0) {
            presenter.handleResult(App.getTokenId(), itemValue.msgId);
        } else {
            openMessageLink(itemValue);
        }
    }

    @Override
    public int getPageIndex() {
        // Gives the base class the empty-message text resource.
        return R.string.empty_message;
    }

    @Override
    public void initListeners() {
        // The title is set before the base class runs its own setup.
        setToolbarTitleRes(R.string.message_center);
        super.initListeners();
    }

    public final void openMessageLink(SysMessage.SysMessageItem itemValue) {
        String link;

        SysMessage.SysMessageItem.MsgExtrasItem msgExtras = itemValue.msgExtras;

        // A message without extras, or with a type other than 1 or 2, opens nothing.
        if (msgExtras == null) {
            return;
        }

        Intent intent;
        int msgType = msgExtras.msgType;
        if (msgType == 1) {
            intent = new Intent(SysMessageActivity.this, ReadActivity.class);
            link = itemValue.msgExtras.msgValue;
            intent.putExtra("extra_bookid", link);
        } else if (msgType == 2) {
            intent = new Intent(getContext(), AdvertLinkActivity.class);
            link = itemValue.msgExtras.msgValue;
            intent.putExtra("advert_Link", link);
        } else {
            return;
        }

        startActivity(intent);
    }

}
