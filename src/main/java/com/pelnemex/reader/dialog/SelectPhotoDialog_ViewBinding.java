/*
 * Binds SelectPhotoDialog's camera, photo and cancel views as untyped Views, since the dialog only
 * attaches click listeners to them, and nulls them on unbind.
 */
package com.pelnemex.reader.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelnemex.reader.R;

import butterknife.internal.Utils;

public class SelectPhotoDialog_ViewBinding implements Unbinder {
    public SelectPhotoDialog target;

    @UiThread
    public SelectPhotoDialog_ViewBinding(SelectPhotoDialog target, View source) {
        this.target = target;

        target.camera = Utils.findRequiredView(source, R.id.camera, "field 'camera'");
        target.photo = Utils.findRequiredView(source, R.id.photo, "field 'photo'");
        target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPhotoDialog target = this.target;
        // target is nulled below on the first unbind, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        target.camera = null;
        target.photo = null;
        target.cancel = null;
    }
}
