/*
 * Fills BookCityFragment's five bound view fields from its layout and clears them on unbind. The
 * AsType lookups also check the found view against the given class, so show_pager must be a
 * ViewPager and the two icons ImageViews; a missing or mistyped view fails with a message naming
 * the field.
 */
package com.pelnemex.reader.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

public class BookCityFragment_ViewBinding implements Unbinder {
  public BookCityFragment target;

  @UiThread
  public BookCityFragment_ViewBinding(BookCityFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.show_pager, "field 'viewPager'", ViewPager.class);
    target.view = Utils.findRequiredView(source, R.id.t_toolbar, "field 'view'");
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
    target.toolbarBack = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack'");
    target.giftIv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'giftIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCityFragment target = this.target;
    // Clearing target first makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.view = null;
    target.searchIv = null;
    target.toolbarBack = null;
    target.giftIv = null;
  }
}
