/*
 * Stand-in for com.facebook.share.model.ShareContent of the Facebook share SDK (not served here):
 * the base of shared contents, holding the link. Only the members the app calls.
 */
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {
    private final Uri contentUrl;

    protected ShareContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }
}
