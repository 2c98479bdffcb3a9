/*
 * Renders one row of the feedback menu: a title with a left icon, an unread dot, and an optional
 * divider line. The icon resource, unread count and divider flag all come from the FeedBackItem.
 */
package adapter2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import base.BaseItemCreator;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.FeedBackItem;
import util.ResourceUtils;

public class FeedBackListItem extends BaseItemCreator<FeedBackItem> {
    public TextView titleText;
    public View lineView;
    public View unreadDot;
    @Override
    public void onInit() {
        titleText=findView(R.id.title);
        lineView=findView(R.id.line);
        unreadDot=findView(R.id.read_shape);
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback_item;
    }

    @Override
    public void bindData(FeedBackItem data, int position) {
        titleText.setText(data.title);
        // data.icon is a drawable resource id. Bounds must be set because setCompoundDrawables
        // draws nothing without them, and the drawable's minimum size is used here.
        Drawable drawable= ResourceUtils.getDrawable2(data.icon);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        titleText.setCompoundDrawables(drawable,null,null,null);
        // The dot shows only for a positive unread count. Both branches set visibility, and the
        // divider block does the same, so a recycled row never carries over the previous item's
        // state.
        if (data.unReadNumber>0){
            unreadDot.setVisibility(View.VISIBLE);
        }else {
            unreadDot.setVisibility(View.GONE);
        }
        if (data.showLine){
            lineView.setVisibility(View.VISIBLE);
        }else {
            lineView.setVisibility(View.GONE);
        }
    }
}
