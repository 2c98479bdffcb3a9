/*
 * Row contract: build the view once, initialise it once, then bind data each time the row shows an
 * item.
 */
package base;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewDelegate<T> {

    View createView(ViewGroup parent);

    void onInit();

    void onRecycle();

    void bindData(T t, int position);
}
