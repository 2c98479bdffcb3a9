/*
 * Renders one consumption record: book name, chapter name, amount paid and payment time. The
 * wording of the amount depends on payType, which chooses between a coupon string and a bean
 * string, each formatted with payNum.
 */
package adapter2;

import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseItemCreator;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.ConsumeRecord;
import util.BookFormatUtil;

public class ConsumeRecordItem extends BaseItemCreator<ConsumeRecord.ConsumeRecordItem> {
    public TextView priceText;
    public TextView beansText;
    public TextView timeText;
    public TextView chapterText;

    @Override
    public void onInit() {
        priceText=findView(R.id.price);
        beansText=findView(R.id.show_beans);
        timeText=findView(R.id.time);
        chapterText=findView(R.id.show_chapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.consume_record_item;
    }

    @Override
    public void bindData(ConsumeRecord.ConsumeRecordItem data, int position) {
        // The book name goes into the view held as priceText.
        priceText.setText(data.bookName);
        chapterText.setText(data.chapterName);
        // payType 2 uses the coupon wording and 1 the bean wording. Any other value leaves
        // beansText as it was on this view's previous bind.
        if (data.payType==2){
            beansText.setText(String.format(getContext2().getResources().getString(R.string.consume_conpune),data.payNum+""));
        }else if (data.payType==1){
            beansText.setText(String.format(getContext2().getResources().getString(R.string.consume_bean),data.payNum+""));
        }


        // The pattern passed describes payTime's text form, with a literal T between the date and
        // the time.
        timeText.setText(BookFormatUtil.formatDate(data.payTime,"yyyy-MM-dd'T'HH:mm:ss"));
        // A new full-width, content-height params object is built on each bind and set on the row.
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getItemView().setLayoutParams(layoutParams);
    }
}
