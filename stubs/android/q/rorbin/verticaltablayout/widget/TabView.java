// Replacement of VerticalTabLayout 1.2.x (q.rorbin.verticaltablayout, not served by any registry here).
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable, ITabView {

    public TabView(Context context) {
        super(context);
    }

    @Override
    public android.view.View getTabView() {
        return this;
    }
}
