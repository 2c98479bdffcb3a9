/*
 * Butter Knife binding for CityTagListActivity. The constructor looks up the status indicator and
 * the sort button in the given view and assigns them to the activity, and unbind sets them back to
 * null.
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

public class CityTagListActivity_ViewBinding implements Unbinder
{
  public CityTagListActivity target;

  @UiThread
  public CityTagListActivity_ViewBinding(CityTagListActivity target, View view)
  {
    this.target = target;
    // Throws if the id is missing or the view is not a MagicIndicator, naming the field in the
    // message.
    target.statusMagicIndicator = Utils.findRequiredViewAsType(view, R.id.slide_status, "field 'statusMagicIndicator'", MagicIndicator.class);
    target.sortBtn = Utils.findRequiredViewAsType(view, R.id.sort_btn, "field 'sortBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    CityTagListActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.statusMagicIndicator = null;
    target.sortBtn = null;
  }
}
