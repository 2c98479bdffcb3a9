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

/**
 * Connects RankActivity's pager, indicator and back image fields to views found by id in source,
 * and unbind clears them again.
 */
public class RankActivity_ViewBinding implements Unbinder {
  public RankActivity target;

  /**
   * Must run on the UI thread; each lookup throws if its id is missing or holds a different view
   * type, naming the field in the message.
   */
  @UiThread
  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.slide, "field 'magicIndicator'", MagicIndicator.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
  }

  /**
   * Overrides must call this. Nulling target first makes a second unbind throw instead of clearing
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.backImg = null;
  }
}
