/*
 * Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter (data binding adapters,
 * which no registry here serves): the one adapter method the app's bindings call.
 */
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    /** Sets the state only when it changed, so no listener fires for nothing. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
