/*
 * Binds GradeActivity's view fields to views found by id under the given root, and clears them
 * again. The constructor looks up each id with Butterknife's required-view helpers, which throw if
 * a view is missing or has the wrong type, so the layout must contain every id. unbind nulls the
 * same fields so the activity no longer holds the views; it works once, and a second call throws.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnemex.reader.R;
import com.pelnemex.reader.widget.GrowthValueProgress;
import com.pelnemex.reader.widget.TaskView;

public class GradeActivity_ViewBinding implements Unbinder {


    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    public GradeActivity target;

    @UiThread
    public GradeActivity_ViewBinding(GradeActivity target, View source) {
        this.target = target;
        target.showGrades = Utils.findRequiredViewAsType(source, R.id.show_grade, "field 'showGrades'", RecyclerView.class);
        target.showGetWays = Utils.findRequiredViewAsType(source, R.id.show_get_exp_way, "field 'showGetWays'", RecyclerView.class);
        target.breadcrumbsView = Utils.findRequiredViewAsType(source, R.id.breadcrumbs, "field 'breadcrumbsView'", GrowthValueProgress.class);
        target.seeGrade = Utils.findRequiredViewAsType(source, R.id.see_grade, "field 'seeGrade'", TextView.class);
        target.taskNew = Utils.findRequiredViewAsType(source, R.id.task_new, "field 'taskNew'", TaskView.class);
        target.taskDay = Utils.findRequiredViewAsType(source, R.id.task_day, "field 'taskDay'", TaskView.class);
        // gToolbar and back are declared as plain View, so no type is checked for these two
        // lookups.
        target.gToolbar = Utils.findRequiredView(source, R.id.g_toolbar, "field 'gToolbar'");
        target.need = Utils.findRequiredViewAsType(source, R.id.need, "field 'need'", NestedScrollView.class);
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");


        target.expValue = Utils.findRequiredViewAsType(source, R.id.current_exp_value, "field 'expValue'", TextView.class);
        target.userCurrentImg = Utils.findRequiredViewAsType(source, R.id.user_current_level_img, "field 'userCurrentImg'", ImageView.class);
        target.userCurrentTxt = Utils.findRequiredViewAsType(source, R.id.user_current_level_text, "field 'userCurrentTxt'", TextView.class);


        target.expUpTv = Utils.findRequiredViewAsType(source, R.id.level_up_exp_text, "field 'expUpTv'", TextView.class);
        target.lvUpTv = Utils.findRequiredViewAsType(source, R.id.level_up_lv_text, "field 'lvUpTv'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        GradeActivity target = this.target;
        // target is read and nulled before the fields are cleared, so any later call sees null and
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showGrades = null;
        target.showGetWays = null;
        target.breadcrumbsView = null;
        target.seeGrade = null;
        target.taskNew = null;
        target.taskDay = null;
        target.gToolbar = null;
        target.need = null;
        target.back = null;

        target.expValue = null;
        target.userCurrentImg = null;
        target.userCurrentTxt = null;

        target.expUpTv = null;
        target.lvUpTv = null;

    }
}
