/*
 * Binds the seven view fields of RecommandBookShelfDialog from its layout and nulls them on
 * unbind; initView dereferences each of them, so this must run first.
 */
package com.pelnemex.reader.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.scroll.RecyclerCoverFlow;

import butterknife.internal.Utils;

public class RecommandBookShelfDialog_ViewBinding implements Unbinder {
    public RecommandBookShelfDialog target;

    @UiThread
    public RecommandBookShelfDialog_ViewBinding(RecommandBookShelfDialog target, View source) {
        this.target = target;

        // close, next and pre are typed as plain View and only get click listeners, so
        // findRequiredView without a type check is enough for them.
        target.close = Utils.findRequiredView(source, R.id.download_close, "field 'close'");
        // The carousel must be a RecyclerCoverFlow; any other view type under book_list makes the
        // lookup throw.
        target.showRecommand = Utils.findRequiredViewAsType(source, R.id.book_list, "field 'showRecommand'", RecyclerCoverFlow.class);
        target.addAll = Utils.findRequiredViewAsType(source, R.id.addAll, "field 'addAll'", TextView.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
        target.bookBrief = Utils.findRequiredViewAsType(source, R.id.bookBrief, "field 'bookBrief'", TextView.class);
        target.next = Utils.findRequiredView(source, R.id.next, "field 'next'");
        target.pre = Utils.findRequiredView(source, R.id.pre, "field 'pre'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommandBookShelfDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the target first makes a repeat unbind throw at the null check above rather
        // than clear the fields twice.
        this.target = null;

        target.close = null;
        target.showRecommand = null;
        target.addAll = null;
        target.bookName = null;
        target.bookBrief = null;
        target.next = null;
        target.pre = null;
    }
}
