/*
 * Maps an inflated data-binding layout to its binding class. Both the layout id and the root
 * view's tag must match, so a view whose tag names another layout variant gets no binding.
 */
package androidx.databinding;

import android.view.View;

import com.pelnemex.reader.R;

import app.binding.EditItemBindingImpl;
import app.binding.ShelfItemBindingImpl;

/**
 * The app's data-binding layouts and their bindings, as the data binding compiler would map them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.shelf_item && "layout/shelf_item_0".equals(tag)) {
            return new ShelfItemBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.edit_item && "layout/edit_item_0".equals(tag)) {
            return new EditItemBindingImpl(bindingComponent, view);
        }
        // Any other layout, or a tag that differs or is null, fails at once with both values in
        // the message instead of returning null.
        throw new IllegalArgumentException("No binding for layout " + layoutId + " with tag " + tag);
    }
}
