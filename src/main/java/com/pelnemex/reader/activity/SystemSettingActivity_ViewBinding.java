/*
 * Assigns the settings screen's four views to the activity's fields by id and nulls them on
 * unbind; cacheRl is bound as a plain View, while the others are cast to TextView.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  public SystemSettingActivity target;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target, View source) {
    this.target = target;

    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    target.cacheRl = Utils.findRequiredView(source, R.id.cache_rl, "field 'cacheRl'");
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.size, "field 'sizeTv'", TextView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.show_version, "field 'versionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingActivity target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, leaving the activity with no view references.
    target.logout = null;
    target.cacheRl = null;
    target.sizeTv = null;
    target.versionTv = null;
  }
}
