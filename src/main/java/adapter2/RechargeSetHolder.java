/*
 * Shows one recharge option: its price, a description that may carry a highlighted bonus line, and
 * an optional corner mark image. The item's select flag is mirrored into the row's selected state
 * on each bind.
 */
package adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.RechargeSet;

import base.BaseItemCreator;
import util.BookFormatUtil;

public class RechargeSetHolder extends BaseItemCreator<RechargeSet.RechargeSetItem> {
    public TextView priceView;
    public TextView descView;
    public ImageView cornerView;

    @Override
    public void onInit() {
        priceView = findView(R.id.price);
        descView = findView(R.id.des);
        cornerView = findView(R.id.recharge_bottom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recharge_set_item;
    }

    @Override
    public void bindData(RechargeSet.RechargeSetItem item, int index) {
        getItemView().setSelected(item.select);  // 判断选中与否
        // The price is in hundredths, so 600 becomes "6.0" inside the recharge_price format.
        priceView.setText(String.format(getContext2().getResources().getString(R.string.recharge_price),
                item.rechargePrice / 100f + ""));
        // A description with a plus is split in two: "60+10" becomes "60", a new line, the fixed
        // bonus label and "10". That second line is highlighted in #64A087.
        if (item.rechargeDesc.contains("+")) {
            String description1 = item.rechargeDesc.split("\\+")[0];
            String description2 = item.rechargeDesc.split("\\+")[1];
            String allDescription = description1 + "\n加赠" + description2;
            descView.setText(BookFormatUtil.highlightText(allDescription, "加赠" + description2, "#64A087"));
        } else {
            descView.setText(item.rechargeDesc);
        }

        // With a corner mark URL Glide loads it; with null the corner view is hidden.
        if (item.rechargeCornerMark != null) {
            Glide.with(getContext2()).load(item.rechargeCornerMark).into(cornerView);
        } else {
            cornerView.setVisibility(View.GONE);
        }
    }
}
