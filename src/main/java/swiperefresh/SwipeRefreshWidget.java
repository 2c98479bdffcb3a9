/*
 * A SwipeRefreshLayout that takes this class's own RefreshListener type. setOnRefreshListener
 * wraps it in the library's OnRefreshListener and forwards each refresh.
 */
package swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新控件，刷新回调用本类的 RefreshListener
 */
public class SwipeRefreshWidget extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    public SwipeRefreshWidget(Context context) {
        this(context, null);
    }

    public SwipeRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final RefreshListener listener) {
        // Null is passed through unwrapped, which clears the refresh listener.
        super.setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
