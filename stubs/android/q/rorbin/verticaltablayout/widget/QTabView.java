// Replacement of VerticalTabLayout 1.2.x (q.rorbin.verticaltablayout, not served by any registry here):
// the built-in tab, a centred title with an optional icon and badge number.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class QTabView extends TabView {
    private final TextView mTitleView;
    private TabTitle mTabTitle = new TabTitle.Builder().build();
    private TabIcon mTabIcon;
    private TabBadge mTabBadge;
    private boolean mChecked;

    public QTabView(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, padding, padding, padding);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    private void refresh() {
        String text = mTabTitle.getContent();
        // The badge number is only appended to the title text here, after a space, and only when
        // above zero; QTabView shows the badge as a separate badge view drawn over the tab.
        if (mTabBadge != null && mTabBadge.getBadgeNumber() > 0) {
            text = text + " " + mTabBadge.getBadgeNumber();
        }
        mTitleView.setText(text);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTabTitle.getTitleTextSize());
        mTitleView.setTextColor(mChecked ? mTabTitle.getColorSelected() : mTabTitle.getColorNormal());
        if (mTabIcon != null) {
            int icon = mChecked ? mTabIcon.getSelectedIcon() : mTabIcon.getNormalIcon();
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public QTabView setBadge(TabBadge badge) {
        mTabBadge = badge;
        refresh();
        return this;
    }

    @Override
    public QTabView setIcon(TabIcon icon) {
        mTabIcon = icon;
        refresh();
        return this;
    }

    @Override
    public QTabView setTitle(TabTitle title) {
        if (title != null) {
            mTabTitle = title;
        }
        refresh();
        return this;
    }

    @Override
    public QTabView setBackground(int resId) {
        if (resId != 0) {
            setBackgroundResource(resId);
        }
        return this;
    }

    @Override
    public TabTitle getTitle() {
        return mTabTitle;
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        refresh();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
