/*
 * Builds the drop-down menu of the reading screen, with order, push and share entries. The two
 * flags fixed at construction choose the label of each entry. Each entry gets a listener that
 * holds this popup, so it can dismiss the popup and reach readActivity and the same flags.
 */
package com.pelnemex.reader.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.reader.R;

import base.BasePopupWindow;

public class MorePopup extends BasePopupWindow {

    public final ReadActivity readActivity;
    public final boolean ordering;
    public final boolean pushOpen;

    public MorePopup(ReadActivity activity, Context context, boolean ordering, boolean pushOpen) {
        super(context);
        readActivity = activity;
        this.ordering = ordering;
        this.pushOpen = pushOpen;
        // the base constructor ran initViews before these states were set, so the labels are set again
        initViews(getContentView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_more;
    }

    @Override
    public View getAnchorView(View anchor) {
        return null;
    }

    @Override
    public void initViews(View view) {
        TextView order = (TextView) view.findViewById(R.id.order);
        TextView push = (TextView) view.findViewById(R.id.push);
        View share = view.findViewById(R.id.share);
        // ordering true shows the cancel label and false shows the enable label. The push entry
        // follows pushOpen in the same way.
        order.setText(ordering ? R.string.cancel_order : R.string.auto_order);
        push.setText(pushOpen ? R.string.close_push : R.string.open_push);
        // Each call to initViews attaches new listener objects, so only the latest set stays on
        // the views.
        order.setOnClickListener(new AutoOrderClickListener(this));
        push.setOnClickListener(new PushClickListener(this));
        share.setOnClickListener(new ShareClickListener(this));

    }

    @Override
    public boolean isFullWidth() {
        return false;
    }

}
