/*
 * Finds the seven views of DownloadDialog by id in the given root view and stores them in the
 * dialog's public fields. unbind nulls them all. Each lookup fails if its id is absent or the view
 * there has a different class. DownloadDialog.initView and selectChapter dereference these fields,
 * so binding must come first.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.TipsTextView;

import butterknife.internal.Utils;

public class DownloadDialog_ViewBinding implements Unbinder {
  public DownloadDialog target;

  @UiThread
  public DownloadDialog_ViewBinding(DownloadDialog target, View source) {
    this.target = target;

    target.showDownload = Utils.findRequiredViewAsType(source, R.id.show_download, "field 'showDownload'", RecyclerView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    // The id need feeds the field price, which selectChapter fills with the cost text.
    target.price = Utils.findRequiredViewAsType(source, R.id.need, "field 'price'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.showBean = Utils.findRequiredViewAsType(source, R.id.show_bean, "field 'showBean'", TextView.class);
    target.showCoupon = Utils.findRequiredViewAsType(source, R.id.show_coupon, "field 'showCoupon'", TextView.class);
    // Typed as the app's TipsTextView, so the layout must use that class at this id.
    target.origin = Utils.findRequiredViewAsType(source, R.id.origin, "field 'origin'", TipsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDialog target = this.target;
    // Clearing target right after this check makes a repeated unbind throw instead of touching the
    // dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showDownload = null;
    target.close = null;
    target.price = null;
    target.pay = null;
    target.showBean = null;
    target.showCoupon = null;
    target.origin = null;
  }
}
