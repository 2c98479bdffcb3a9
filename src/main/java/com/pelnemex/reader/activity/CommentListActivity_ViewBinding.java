/*
 * Butter Knife binding for CommentListActivity. The constructor finds the comment RecyclerView and
 * the total-count label in the given view and assigns them to the activity, and unbind clears both
 * fields.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class CommentListActivity_ViewBinding implements Unbinder
{
  public CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity commentListActivity, View view)
  {
    this.target = commentListActivity;
    // Throws if the id is absent or the view has the wrong type, naming the field in the message.
    commentListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.comment_recycler, "field 'recyclerView'", RecyclerView.class);
    commentListActivity.totalCommentCount = Utils.findRequiredViewAsType(view, R.id.comment_total_count, "field 'totalCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    CommentListActivity target = this.target;
    // Calling unbind a second time fails here, because target was cleared the first time.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    target.totalCommentCount = null;
  }
}
