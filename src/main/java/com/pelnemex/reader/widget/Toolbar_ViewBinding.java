package com.pelnemex.reader.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

public class Toolbar_ViewBinding implements Unbinder {
  public Toolbar target;

  @UiThread
  public Toolbar_ViewBinding(Toolbar target, View source) {
    this.target = target;

    target.title = m1.a_2.c(source, R.id.title, "field 'title'", TextView.class);
    target.back = m1.a_2.c(source, R.id.back_ll, "field 'back'", LinearLayout.class);
    target.right = m1.a_2.c(source, R.id.right, "field 'right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Toolbar target = this.target;
    // A second unbind throws; Toolbar catches that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
  }
}
