/*
 * Shows one recharge record: the paid amount, what it bought and the recharge time, each bound
 * from the item into its own text view.
 */
package adapter2;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.RechargeRecord;

import base.BaseItemCreator;
import util.BookFormatUtil;

public class RechargeRecordHolder extends BaseItemCreator<RechargeRecord.RechargeRecordItem> {
    public TextView priceView;
    public TextView beansView;
    public TextView timeView;

    @Override
    public void onInit() {
        priceView = findView(R.id.price);
        beansView = findView(R.id.show_beans);
        timeView = findView(R.id.time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recharge_record_item;
    }

    @Override
    public void bindData(RechargeRecord.RechargeRecordItem item, int index) {
        // The amount is in hundredths and float division turns it into text, so 1800 becomes
        // "18.0" before filling the recharge_ammount format.
        priceView.setText(String.format(getContext2().getResources().getString(R.string.recharge_ammount),item.amount / 100f + ""));
        // Type 0 shows the bean count in the recharge_bean format; types 1 and 2 each show a fixed
        // monthly label from resources.
        if (item.rechargeType == 0){
            beansView.setText(String.format(getContext2().getResources().getString(R.string.recharge_bean),item.beanNum + ""));
        }else if (item.rechargeType == 1){
            beansView.setText(R.string.monthly);
        }else if (item.rechargeType == 2){
            beansView.setText(R.string.monthly3);
        }
        timeView.setText(BookFormatUtil.formatDate(item.rechargeTime,"yyyy-MM-dd'T'HH:mm:ss"));
        // New full-width, wrap-content params are set on every bind so the row spans the list
        // width.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getItemView().setLayoutParams(layoutParams);
    }
}
