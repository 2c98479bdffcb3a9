/*
 * Item delegate that inflates getLayoutId() when the adapter asks for a row view, then keeps that
 * view and the parent's context for findView and bind-time lookups.
 */
package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseItemCreator<T> implements ItemViewDelegate<T> {
    public View itemView;
    public Context context;
    public static final ViewGroup.LayoutParams MATCH_PARENT_WRAP_CONTENT = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    public View createView(ViewGroup parent) {
        // itemView and context are set only here, so findView and getContext2 work only after
        // createView.
        itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), null, false);

        context = parent.getContext();
        return itemView;
    }

    @Override
    public void onRecycle() {

    }

    public <V extends View> V findView(int resourceId) {
        return itemView.findViewById(resourceId);
    }

    public abstract int getLayoutId();

    public Context getContext2() {
        return context;
    }

    public View getItemView() {
        return itemView;
    }

}
