/*
 * Renders one row of the user center menu: a title with a left icon, an unread dot when
 * unReadNumber is positive, and a divider controlled by showLine. The icon resource and flags come
 * from the UserFragItem.
 */
package adapter2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import base.BaseItemCreator;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.UserFragItem;
import util.ResourceUtils;

/**
 * 个人中心item
 */
public class UserMenuItem extends BaseItemCreator<UserFragItem> {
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
        return R.layout.frag_item;
    }

    @Override
    public void bindData(UserFragItem data, int position) {
        titleText.setText(data.title);
        // data.icon is a drawable resource id. setCompoundDrawables needs explicit bounds, so the
        // drawable's minimum width and height are used.
        Drawable drawable= ResourceUtils.getDrawable2(data.icon);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        titleText.setCompoundDrawables(drawable,null,null,null);
        // Both branches set visibility, as the divider block below does, so a recycled row never
        // shows the previous item's dot or line.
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
