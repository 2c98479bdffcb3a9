/*
 * Connects the views of the book detail screen to fields of a BookDetailActivity: cover, title,
 * state, author, score, word count, brief, latest chapter, action buttons, labels, comment and
 * reward counts, two rating bars and three fan avatars. The constructor looks each one up by id in
 * the inflated root and fails at once if any is missing; unbind nulls the same fields so the
 * activity stops holding the views. Use one instance per inflated layout and unbind it once.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;
import com.pelnemex.reader.utils.ExpandInformation;
import com.pelnemex.reader.widget.LabelsView;
import com.pelnemex.reader.widget.SimpleRatingBar;

import butterknife.internal.Utils;

public class BookDetailActivity_ViewBinding implements Unbinder {
  public BookDetailActivity target;

  /**
   * Must run on the UI thread, as the annotation marks, with source already holding the inflated
   * detail layout.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // Lookups that name a class throw if the found view is not of that type, so changing a widget
    // in the layout means changing the field type too.
    target.bookCoverimg = Utils.findRequiredViewAsType(source, R.id.bookCoverimg, "field 'bookCoverimg'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
    // Several field names differ from their ids, as here: recyclerView is show_like, bookScoreTv
    // is book_score, nestedScrollView is scrollParent, labelsView is label_view and totalCommentTv
    // is total_comment_count, so search by id when editing the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.show_like, "field 'recyclerView'", RecyclerView.class);
    target.bookState = Utils.findRequiredViewAsType(source, R.id.bookState, "field 'bookState'", TextView.class);
    target.bookCategory = Utils.findRequiredViewAsType(source, R.id.bookCategory, "field 'bookCategory'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.bookAuthor, "field 'bookAuthor'", TextView.class);
    target.bookScoreTv = Utils.findRequiredViewAsType(source, R.id.book_score, "field 'bookScoreTv'", TextView.class);
    target.bookWordTv = Utils.findRequiredViewAsType(source, R.id.bookWord, "field 'bookWordTv'", TextView.class);
    target.freeRead = Utils.findRequiredViewAsType(source, R.id.free_read, "field 'freeRead'", TextView.class);
    target.addBookShelf = Utils.findRequiredViewAsType(source, R.id.add_bookshelf, "field 'addBookShelf'", TextView.class);
    target.bookBrief = Utils.findRequiredViewAsType(source, R.id.bookBrief, "field 'bookBrief'", ExpandInformation.class);
    target.lastUpdate = Utils.findRequiredViewAsType(source, R.id.lastUpdate, "field 'lastUpdate'", TextView.class);
    target.lastChapter = Utils.findRequiredViewAsType(source, R.id.lastChapter, "field 'lastChapter'", TextView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
    // catogryRl, gToolbar, back and share are fetched as plain View with no cast, so any widget
    // type carrying these ids is accepted.
    target.catogryRl = Utils.findRequiredView(source, R.id.catogry_rl, "field 'catogryRl'");
    target.blur = Utils.findRequiredViewAsType(source, R.id.blur, "field 'blur'", RelativeLayout.class);
    target.gToolbar = Utils.findRequiredView(source, R.id.g_toolbar, "field 'gToolbar'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollParent, "field 'nestedScrollView'", NestedScrollView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'labelsView'", LabelsView.class);
    target.totalCommentTv = Utils.findRequiredViewAsType(source, R.id.total_comment_count, "field 'totalCommentTv'", TextView.class);
    target.writerCommentTv = Utils.findRequiredViewAsType(source, R.id.writer_comment_tv, "field 'writerCommentTv'", TextView.class);
    target.rewardTv = Utils.findRequiredViewAsType(source, R.id.reward_tv, "field 'rewardTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    target.fansRl = Utils.findRequiredViewAsType(source, R.id.fan_rl, "field 'fansRl'", RelativeLayout.class);
    target.rewardMemberCount = Utils.findRequiredViewAsType(source, R.id.reward_member_count, "field 'rewardMemberCount'", TextView.class);
    target.hotCommentRecycler = Utils.findRequiredViewAsType(source, R.id.hot_comment_recycler, "field 'hotCommentRecycler'", RecyclerView.class);
    // Two SimpleRatingBar views are bound: user_option_start into simpleRatingBar and
    // book_score_start into bookScoreStart, with start_explain feeding starExplain.
    target.simpleRatingBar = Utils.findRequiredViewAsType(source, R.id.user_option_start, "field 'simpleRatingBar'", SimpleRatingBar.class);
    target.bookScoreStart = Utils.findRequiredViewAsType(source, R.id.book_score_start, "field 'bookScoreStart'", SimpleRatingBar.class);
    target.starExplain = Utils.findRequiredViewAsType(source, R.id.start_explain, "field 'starExplain'", TextView.class);
    // The three fan head images go to separate fields in first, second, third order.
    target.fansFirstImg = Utils.findRequiredViewAsType(source, R.id.fans_head_first_img, "field 'fansFirstImg'", ImageView.class);
    target.fansSecondImg = Utils.findRequiredViewAsType(source, R.id.fans_head_second_img, "field 'fansSecondImg'", ImageView.class);
    target.fansThirdImg = Utils.findRequiredViewAsType(source, R.id.fans_head_third_img, "field 'fansThirdImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the fields be cleared after this.target is reset, and the
    // null check makes a second call throw instead of passing silently.
    BookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so a new binding must
    // be added to both lists.
    target.bookCoverimg = null;
    target.bookName = null;
    target.recyclerView = null;
    target.bookState = null;
    target.bookCategory = null;
    target.bookAuthor = null;
    target.bookScoreTv = null;
    target.bookWordTv = null;
    target.freeRead = null;
    target.addBookShelf = null;
    target.bookBrief = null;
    target.lastUpdate = null;
    target.lastChapter = null;
    target.download = null;
    target.catogryRl = null;
    target.blur = null;
    target.gToolbar = null;
    target.nestedScrollView = null;
    target.back = null;
    target.share = null;
    target.labelsView = null;
    target.totalCommentTv = null;
    target.writerCommentTv = null;
    target.rewardTv = null;
    target.commitBtn = null;
    target.fansRl = null;
    target.rewardMemberCount = null;
    target.hotCommentRecycler = null;
    target.simpleRatingBar = null;
    target.bookScoreStart = null;
    target.starExplain = null;
    target.fansFirstImg = null;
    target.fansSecondImg = null;
    target.fansThirdImg = null;
  }
}
