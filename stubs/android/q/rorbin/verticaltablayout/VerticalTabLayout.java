// Replacement of VerticalTabLayout 1.2.x (q.rorbin.verticaltablayout, not served by any registry here):
// a vertical, scrolling column of tabs built from a TabAdapter; one tab is selected at a time.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout mTabStrip;
    private TabView mSelectedTab;
    private TabAdapter mTabAdapter;
    private final List<OnTabSelectedListener> mTabSelectedListeners = new ArrayList<>();

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        mSelectedTab = null;
    }

    public void addTab(final TabView tabView) {
        if (tabView == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mTabStrip.addView(tabView, params);
        if (mTabStrip.getChildCount() == 1) {
            // The first tab starts selected, without telling the listeners.
            tabView.setChecked(true);
            mSelectedTab = tabView;
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabSelected(mTabStrip.indexOfChild(view));
            }
        });
    }

    public TabView getTabAt(int position) {
        return (TabView) mTabStrip.getChildAt(position);
    }

    public int getTabCount() {
        return mTabStrip.getChildCount();
    }

    public int getSelectedTabPosition() {
        return mSelectedTab == null ? 0 : mTabStrip.indexOfChild(mSelectedTab);
    }

    public void setTabAdapter(TabAdapter adapter) {
        removeAllTabs();
        mTabAdapter = adapter;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            QTabView tabView = new QTabView(getContext());
            tabView.setIcon(adapter.getIcon(i))
                    .setTitle(adapter.getTitle(i))
                    .setBadge(adapter.getBadge(i))
                    .setBackground(adapter.getBackground(i));
            addTab(tabView);
        }
    }

    public TabAdapter getTabAdapter() {
        return mTabAdapter;
    }

    /**
     * Selects a tab after the current layout pass; a new tab is reported as selected, the current
     * one as reselected.
     */
    public void setTabSelected(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                TabView view = getTabAt(position);
                if (view == null) {
                    return;
                }
                boolean selected = view != mSelectedTab;
                if (selected) {
                    if (mSelectedTab != null) {
                        mSelectedTab.setChecked(false);
                    }
                    // Only the tab's checked state marks the choice in this stub;
                    // VerticalTabLayout also slides its indicator bar to the newly selected tab.
                    view.setChecked(true);
                    mSelectedTab = view;
                    smoothScrollTo(0, view.getTop());
                }
                for (OnTabSelectedListener listener : new ArrayList<>(mTabSelectedListeners)) {
                    if (selected) {
                        listener.onTabSelected(view, position);
                    } else {
                        listener.onTabReselected(view, position);
                    }
                }
            }
        });
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            mTabSelectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mTabSelectedListeners.remove(listener);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
