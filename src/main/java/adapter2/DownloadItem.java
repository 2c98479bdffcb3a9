/*
 * Renders one option row in the download dialog. It shows the option's description and adds a
 * highlighted discount note when discount is below 100. The row's selected state comes from
 * data.select. One layout params object, made per creator, is reused on every bind.
 */
package adapter2;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseItemCreator;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookChapterFee;
import util.BookFormatUtil;
import util.ResourceUtils;

/**
 * 下载弹窗
 */
public class DownloadItem extends BaseItemCreator<BookChapterFee> {
    public TextView contentText;
    /**
     * Full width and a fixed dp_58 height. It is created once per creator and its margins are
     * reset in bindData.
     */
    public RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ResourceUtils.getDimenPixels(R.dimen.dp_58));
    @Override
    public void onInit() {
        contentText=findView(R.id.down_item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.download_item;
    }

    @Override
    public void bindData(BookChapterFee data, int position) {
        // Sets a right margin of dp_10 and a bottom margin of dp_15 before the params are applied
        // to the row.
        layoutParams.setMargins(0,0, ResourceUtils.getDimenPixels(R.dimen.dp_10),ResourceUtils.getDimenPixels(R.dimen.dp_15));
        getItemView().setLayoutParams(layoutParams);
        if (data.discount<100){
            // Converts the stored discount into a tenths value. For example, 85 becomes 85 / 10 =
            // 8.5, which is passed to formatAmount. A discount of 100 or more skips this and shows
            // the plain description.
            double discount=data.discount*1.0f/10f;
            String discount2= ResourceUtils.formatStringArg(R.string.download_discount,BookFormatUtil.formatAmount(discount));
            String s=ResourceUtils.formatString2Args(R.string.download_des,data.contentDesc,BookFormatUtil.formatAmount(discount));
            // Colors the discount2 substring inside s with #FFFF8276.
            contentText.setText(BookFormatUtil.highlightText(s,discount2,"#FFFF8276"));
        }else {
            contentText.setText(data.contentDesc);
        }
        // Sets the view's selected state, so a state-based drawable or text color can mark the
        // chosen option.
        contentText.setSelected(data.select);
    }
}
