/*
 * Stand-in for androidx.databinding.DataBinderMapper (the data binding runtime, which no registry
 * here serves): maps a data-binding layout to its generated binding.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
