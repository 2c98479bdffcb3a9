/*
 * Looks up the publish label, close icon and input field of BookCommentDialog by id inside the
 * given root view and stores them in the dialog's public fields. unbind sets those fields back to
 * null. A lookup fails if the id is absent or the view there has a different class.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class BookCommentDialog_ViewBinding implements Unbinder {
  public BookCommentDialog target;

  @UiThread
  public BookCommentDialog_ViewBinding(BookCommentDialog target, View source) {
    this.target = target;

    target.publishTv = Utils.findRequiredViewAsType(source, R.id.publish_tv, "field 'publishTv'", TextView.class);
    target.closeImg = Utils.findRequiredViewAsType(source, R.id.dialog_close_img, "field 'closeImg'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editText'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentDialog target = this.target;
    // target is cleared right after this check, so unbind works once and a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishTv = null;
    target.closeImg = null;
    target.editText = null;
  }
}
