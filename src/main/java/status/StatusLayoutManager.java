/*
 * Toggles between a content container and a status view that share the same place. Each method
 * sets both visibilities, so after either call exactly one of them is shown.
 */
package status;

import android.view.View;
import android.widget.FrameLayout;

import com.pelnemex.reader.widget.StatusView;

/**
 * 内容区与状态视图（加载、空、错误）之间的切换
 */
public class StatusLayoutManager {
    private final FrameLayout contentLayout;
    private final StatusView statusView;

    public StatusLayoutManager(FrameLayout contentLayout, StatusView statusView) {
        this.contentLayout = contentLayout;
        this.statusView = statusView;
    }

    /** A status takes the screen: the status view shows, the content hides. */
    public void onShowStatus() {
        statusView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden content takes no layout space.
        contentLayout.setVisibility(View.GONE);
    }

    /** Back to the content: it shows, the status view hides. */
    public void reset() {
        contentLayout.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }
}
