/*
 * Binds the pager and the tab indicator of the free-books screen into the activity, and nulls them
 * on unbind. Lookups throw if a view is missing or has another type, and a second unbind throws.
 */
package com.pelnemex.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCityFreeActivity_ViewBinding implements Unbinder {
  public BookCityFreeActivity target;

  @UiThread
  public BookCityFreeActivity_ViewBinding(BookCityFreeActivity target, View source) {
    this.target = target;

    // The field names differ from the ids tab_container and slide, so the description strings name
    // the fields in error messages.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.slide, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCityFreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
  }
}
