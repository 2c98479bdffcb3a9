/*
 * Binds one gift-record row by formatting the coupon count, the used amount and the validity range
 * into string resources and setting them on three text views. onInit finds those views, so it must
 * run before bindData.
 */
package adapter2;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.GiveRecord;

import base.BaseItemCreator;
import util.BookFormatUtil;

/**
 * 赠送记录：书券数量、已使用数量与有效期
 */
public class GiveRecordItemDelegate extends BaseItemCreator<GiveRecord.GiveRecordItem> {
    public TextView couponView;
    public TextView usedView;
    public TextView timeView;

    @Override
    public void onInit() {
        couponView = findView(R.id.price);
        usedView = findView(R.id.show_beans);
        timeView = findView(R.id.time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.give_record_item;
    }

    @Override
    public void bindData(GiveRecord.GiveRecordItem item, int index) {
        // couponNum is turned into text by plain string concatenation, while useNum and the two
        // times go through BookFormatUtil.
        couponView.setText(getContext2().getString(R.string.give_coupon, item.couponNum + ""));
        usedView.setText(getContext2().getString(R.string.give_used, BookFormatUtil.formatAmount(item.useNum)));
        timeView.setText(getContext2().getString(R.string.give_valid,
                BookFormatUtil.formatDate(item.startTime), BookFormatUtil.formatDate(item.endTime)));
        // Every bind resets the row's layout params to full width and content height, replacing
        // whatever params it had before.
        getItemView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
