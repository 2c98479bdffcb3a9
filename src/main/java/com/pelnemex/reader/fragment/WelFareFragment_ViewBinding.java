/*
 * Binds a WelFareFragment to its inflated layout. The constructor finds thirteen views in source
 * by resource id and writes them into the fragment's public fields, and unbind nulls those same
 * fields. The fragment's listeners and callbacks read these fields, so the views are reachable
 * through them only between construction and unbind.
 */
package com.pelnemex.reader.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.TaskView;

public class WelFareFragment_ViewBinding implements Unbinder {
    public WelFareFragment target;

    /**
     * Every view except gToolbar is fetched with findRequiredViewAsType, which throws
     * IllegalStateException when the id is missing or the view has another class. gToolbar uses
     * findRequiredView, which checks only presence and keeps it as a plain View.
     */
    @UiThread
    public WelFareFragment_ViewBinding(WelFareFragment target, View source) {
        this.target = target;

        target.signDayTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sign_day_tv, "field 'signDayTv'", TextView.class);
        target.signDay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sign_day, "field 'signDay'", TextView.class);
        target.signReminder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sign_reminder, "field 'signReminder'", Switch.class);
        target.showSign = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.show_sign, "field 'showSign'", RecyclerView.class);
        target.taskNew = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.task_new, "field 'taskNew'", TaskView.class);
        target.taskDay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.task_day, "field 'taskDay'", TaskView.class);
        target.signGift = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sign_gift, "field 'signGift'", ImageView.class);
        target.userLevelTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevelTv'", TextView.class);
        target.readDiscountTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.read_discount, "field 'readDiscountTv'", TextView.class);
        target.foundBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.found_detail_btn, "field 'foundBtn'", TextView.class);
        target.need = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.need, "field 'need'", NestedScrollView.class);
        target.gToolbar = butterknife.internal.Utils.findRequiredView(source, R.id.g_toolbar, "field 'gToolbar'");
        target.userLevelRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_level_rl, "field 'userLevelRl'", RelativeLayout.class);
    }

    /**
     * Takes target into a local and clears the field before nulling the views, so a repeated call
     * hits the null check and throws instead of clearing again. The fragment's other state, such
     * as signAdapter, stays as it is.
     */
    @Override
    @CallSuper
    public void unbind() {
        WelFareFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.signDayTv = null;
        target.signDay = null;
        target.signReminder = null;
        target.showSign = null;
        target.taskNew = null;
        target.taskDay = null;
        target.signGift = null;
        target.userLevelTv = null;
        target.readDiscountTv = null;
        target.foundBtn = null;
        target.need = null;
        target.gToolbar = null;
        target.userLevelRl = null;
    }
}
