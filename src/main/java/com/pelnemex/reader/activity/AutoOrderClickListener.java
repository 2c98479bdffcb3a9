/*
 * Handles a tap on the popup's order entry. It closes the popup and asks the reading screen's
 * purchase presenter to switch automatic ordering for the current book.
 */
package com.pelnemex.reader.activity;

import android.view.View;

import com.pelnemex.reader.App;

import app.presenter.ChapterBuyPresenter;

public class AutoOrderClickListener implements View.OnClickListener {
    private final MorePopup morePopup;

    public AutoOrderClickListener(MorePopup morePopup) {
        this.morePopup = morePopup;
    }

    @Override
    public void onClick(View view) {
        morePopup.dismiss();
        ChapterBuyPresenter presenter = this.morePopup.readActivity.readPresenter;
        String tokenId = App.getTokenId();
        // The value sent is the requested new state. A popup built with ordering false sends 1,
        // and one built with ordering true sends 0.
        int morePopuporder = !morePopup.ordering ? 1 : 0;
        presenter.createBuyOrder(tokenId, morePopup.readActivity.bookPackage.bookId, morePopuporder, true);
        App.logMessage("自动订阅 开启关闭次数");
    }
}
