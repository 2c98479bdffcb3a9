/*
 * Binds the rank screen's four views into FansRankActivity. The constructor looks each one up by
 * id inside the given root view and stores it in the matching field, and unbind clears them again.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class FansRankActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and the first unbind; null afterwards marks the binding as
     * released.
     */
    public FansRankActivity target;

    @UiThread
    public FansRankActivity_ViewBinding(FansRankActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rank_recycler, "field 'recyclerView'", RecyclerView.class);
        target.rewardBtn = Utils.findRequiredViewAsType(source, R.id.to_reward_btn, "field 'rewardBtn'", TextView.class);
        target.mineHeadImg = Utils.findRequiredViewAsType(source, R.id.mine_user_head, "field 'mineHeadImg'", ImageView.class);
        target.rankValueNum = Utils.findRequiredViewAsType(source, R.id.rank_value_num, "field 'rankValueNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansRankActivity target = this.target;
        // Reading and nulling target first makes a second unbind fail fast with
        // IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rewardBtn = null;
        target.mineHeadImg = null;
        target.rankValueNum = null;
    }
}
