/*
 * Butter Knife binding for BaseMoreRefreshActivity. It assigns the recycler and refresh layout
 * found in the source view to the activity, and nulls them again on unbind. The lookups are
 * required, so a layout lacking R.id.recycler or R.id.smart fails at bind time rather than later.
 */
package com.pelnemex.reader.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class BaseMoreRefreshActivity_ViewBinding implements Unbinder {
    public BaseMoreRefreshActivity target;

    @UiThread
    public BaseMoreRefreshActivity_ViewBinding(BaseMoreRefreshActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseMoreRefreshActivity target = this.target;
        // The local copy keeps the activity reachable after target is nulled. Because target is
        // nulled, a repeated unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
