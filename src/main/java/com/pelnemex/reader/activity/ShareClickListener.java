/*
 * Handles the popup's share entry. It closes the popup, toggles the reading menus, logs the tap
 * and shows the activity's share dialog.
 */
package com.pelnemex.reader.activity;

import android.view.View;

import com.pelnemex.reader.App;

public class ShareClickListener implements View.OnClickListener {
    private final MorePopup morePopup;

    public ShareClickListener(MorePopup morePopup) {
        this.morePopup = morePopup;
    }

    @Override
    public void onClick(View view) {
        morePopup.dismiss();
        // toggleMenu flips the menus: it closes them if they are open and opens them otherwise.
        morePopup.readActivity.toggleMenu(true);
        App.logMessage("阅读页分享按钮");
        morePopup.readActivity.shareDialog.show();
    }

}
