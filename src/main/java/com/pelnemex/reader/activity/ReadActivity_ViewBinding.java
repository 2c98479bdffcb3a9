/*
 * Binds twenty-three fields of ReadActivity to views found by id in source: the drawer, the page
 * view, the top and bottom menus, the chapter controls, the category list and more. unbind nulls
 * the same twenty-three. The lookup list and the clearing list line up entry for entry, so a field
 * added to one must be added to the other.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.page.PageView;

import butterknife.internal.Utils;

public class ReadActivity_ViewBinding implements Unbinder {
  public ReadActivity target;

  /**
   * UI thread only. Each lookup throws at once if its id is absent, and typed lookups also throw
   * when the view is of another class, naming the field so the failing id is easy to trace.
   */
  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    // mAblTopMenu and five others (mTvDownload, more, back, leftDraw, transparent) use the untyped
    // lookup and accept any view kind.
    target.mAblTopMenu = Utils.findRequiredView(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'");
    // The layout must hold the app's own PageView class under read_pv_page, or this cast check
    // throws.
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
    target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
    target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
    // Field and id names differ here: mTvDownload is found under R.id.download.
    target.mTvDownload = Utils.findRequiredView(source, R.id.download, "field 'mTvDownload'");
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
    // mLvCategory comes from R.id.read_iv_category and must be a ListView there.
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    target.more = Utils.findRequiredView(source, R.id.more, "field 'more'");
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'totalCount'", TextView.class);
    target.bookState = Utils.findRequiredViewAsType(source, R.id.bookState, "field 'bookState'", TextView.class);
    target.actionOrder = Utils.findRequiredViewAsType(source, R.id.action_order, "field 'actionOrder'", ImageView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.leftDraw = Utils.findRequiredView(source, R.id.left_draw, "field 'leftDraw'");
    target.topMenull = Utils.findRequiredViewAsType(source, R.id.top_menu_ll, "field 'topMenull'", LinearLayout.class);
    target.catTitle = Utils.findRequiredViewAsType(source, R.id.cat_title, "field 'catTitle'", TextView.class);
    target.transparent = Utils.findRequiredView(source, R.id.transparent, "field 'transparent'");
    target.font = Utils.findRequiredViewAsType(source, R.id.font, "field 'font'", ImageView.class);
  }

  /**
   * Overrides must call super. target is nulled before the fields, so a second call throws
   * IllegalStateException instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, ReadActivity code that still runs sees null in every one of these fields.
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mLlBottomMenu = null;
    target.mTvPreChapter = null;
    target.mSbChapterProgress = null;
    target.mTvNextChapter = null;
    target.mTvCategory = null;
    target.mTvNightMode = null;
    target.mTvDownload = null;
    target.mTvSetting = null;
    target.mLvCategory = null;
    target.more = null;
    target.totalCount = null;
    target.bookState = null;
    target.actionOrder = null;
    target.back = null;
    target.leftDraw = null;
    target.topMenull = null;
    target.catTitle = null;
    target.transparent = null;
    target.font = null;
  }
}
