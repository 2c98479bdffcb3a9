/*
 * Stand-in for com.facebook.share.widget.ShareDialog of the Facebook share SDK (not served here).
 * A plain stand-in: show() only logs the content; no Facebook app or web dialog is opened.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private static final String TAG = "FacebookShareDialog";
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareContent content) {
        Log.i(TAG, activity.getClass().getSimpleName() + " shares " + content.getContentUrl());
    }
}
