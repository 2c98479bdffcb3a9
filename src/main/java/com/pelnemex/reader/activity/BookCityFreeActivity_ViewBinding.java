package com.pelnemex.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import m1.a_2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCityFreeActivity_ViewBinding implements Unbinder {
  public BookCityFreeActivity target;

  @UiThread
  public BookCityFreeActivity_ViewBinding(BookCityFreeActivity target, View source) {
    this.target = target;

    target.viewPager = a_2.c(source, R.id.tab_container, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = a_2.c(source, R.id.slide, "field 'magicIndicator'", MagicIndicator.class);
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
