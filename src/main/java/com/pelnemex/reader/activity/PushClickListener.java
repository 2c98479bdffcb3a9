/*
 * Handles the popup's push entry. It closes the popup and asks the presenter to set push for the
 * book, sending 0 when push is open and 1 when it is closed.
 */
package com.pelnemex.reader.activity;

import android.view.View;

import com.pelnemex.reader.App;

public class PushClickListener implements View.OnClickListener {
    private final MorePopup morePopup;

    public PushClickListener(MorePopup morePopup) {
        this.morePopup = morePopup;
    }

    @Override
    public void onClick(View view) {
        morePopup.dismiss();
        // Integer.parseInt throws NumberFormatException if bookId is null or not numeric.
        morePopup.readActivity.readPresenter.loadBookStatus(App.getTokenId(), Integer.parseInt(morePopup.readActivity.bookId), morePopup.pushOpen ? 0 : 1);
    }
}
