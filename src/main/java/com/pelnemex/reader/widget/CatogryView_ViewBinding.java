/*
 * Holds the ButterKnife bindings for CatogryView: the constructor looks up the two RecyclerViews
 * and the content view in source by id and writes them into the target's fields, and unbind sets
 * them to null again.
 */
package com.pelnemex.reader.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

public class CatogryView_ViewBinding implements Unbinder {
    public CatogryView target;

    @UiThread
    public CatogryView_ViewBinding(CatogryView target, View source) {
        this.target = target;

        target.showMan = Utils.findRequiredViewAsType(source, R.id.show_man, "field 'showMan'", RecyclerView.class);
        target.showWoman = Utils.findRequiredViewAsType(source, R.id.show_woman, "field 'showWoman'", RecyclerView.class);
        target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CatogryView target = this.target;
        // A second unbind finds target already null and throws, so callers must check the bound
        // state first, as CatogryView does with showMan.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showMan = null;
        target.showWoman = null;
        target.contentView = null;
    }
}
