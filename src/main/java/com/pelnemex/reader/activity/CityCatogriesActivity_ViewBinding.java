/*
 * Butter Knife binding for CityCatogriesActivity. The constructor finds the two indicators and the
 * sort button in the given view and stores them in the activity's fields, and unbind clears them
 * again.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CityCatogriesActivity_ViewBinding implements Unbinder
{
  public CityCatogriesActivity target;

  @UiThread
  public CityCatogriesActivity_ViewBinding(CityCatogriesActivity target, View view)
  {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and it names
    // the field in the message.
    target.statusMagicIndicator = Utils.findRequiredViewAsType(view, R.id.slide_status, "field 'statusMagicIndicator'", MagicIndicator.class);
    target.typeMagicIndicator = Utils.findRequiredViewAsType(view, R.id.slide_type, "field 'typeMagicIndicator'", MagicIndicator.class);
    target.sortBtn = Utils.findRequiredViewAsType(view, R.id.sort_btn, "field 'sortBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    CityCatogriesActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.statusMagicIndicator = null;
    target.typeMagicIndicator = null;
    target.sortBtn = null;
  }
}
