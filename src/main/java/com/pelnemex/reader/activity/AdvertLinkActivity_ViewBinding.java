/*
 * Binds the advert WebView into the activity's field when the views are created, and clears it on
 * unbind. A second unbind throws because the target reference is already null.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class AdvertLinkActivity_ViewBinding implements Unbinder {
  public AdvertLinkActivity target;

  @UiThread
  public AdvertLinkActivity_ViewBinding(AdvertLinkActivity target, View source) {
    this.target = target;

    // This throws if the layout lacks the view or if the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.advert_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
