/*
 * Binds a my-account row: the title with its icon drawn at the left, the unread dot always hidden,
 * and a divider shown or removed by the item's showLine flag.
 */
package adapter2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.MyAccountFragItem;

import base.BaseItemCreator;
import util.ResourceUtils;

/**
 * 我的账户item
 */
public class MyAccountItemViewDelegate extends BaseItemCreator<MyAccountFragItem> {
    public TextView titleText;
    public View lineView;
    public View unreadDot;

    @Override
    public void onInit() {
        titleText = findView(R.id.title);
        lineView = findView(R.id.line);
        unreadDot = findView(R.id.read_shape);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_item;
    }

    @Override
    public void bindData(MyAccountFragItem data, int position) {
        titleText.setText(data.title);
        Drawable drawable = ResourceUtils.getDrawable2(data.icon);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the drawable is
        // first sized to its own minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(drawable, null, null, null);
        // These rows carry no unread count.
        unreadDot.setVisibility(View.GONE);
        // GONE rather than INVISIBLE, so a row without a divider takes no space for it.
        lineView.setVisibility(data.showLine ? View.VISIBLE : View.GONE);
    }
}
