/*
 * Binds the back button, tab indicator and pager of a BookCityTabActivity from an inflated root
 * view, and unbind releases them. The ids match the @BindView annotations on those fields, so
 * changing one means changing both.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCityTabActivity_ViewBinding implements Unbinder {
  public BookCityTabActivity target;

  @UiThread
  public BookCityTabActivity_ViewBinding(BookCityTabActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slideTab'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCityTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.slideTab = null;
    target.viewPager = null;
  }
}
