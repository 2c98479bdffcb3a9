/*
 * Butter Knife binding for UpdateInfoActivity. It assigns the input field and clear button found
 * in the source view to the activity's fields, and clears both on unbind.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
    public UpdateInfoActivity target;

    @UiThread
    public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target, View source) {
        this.target = target;

        target.inputName = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputName'", EditText.class);
        target.clear = Utils.findRequiredView(source, R.id.clear, "field 'clear'");
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateInfoActivity target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputName = null;
        target.clear = null;
    }
}
