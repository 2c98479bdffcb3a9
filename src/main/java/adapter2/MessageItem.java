/*
 * Renders one system message row. It shows the content, the creation time formatted from a
 * yyyy-MM-dd'T'HH:mm:ss source pattern, and a content color that marks whether the message has
 * been read.
 */
package adapter2;

import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseItemCreator;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.SysMessage;
import util.BookFormatUtil;
import util.ResourceUtils;

public class MessageItem extends BaseItemCreator<SysMessage.SysMessageItem> {
    public TextView timeText;
    public TextView contentText;
    @Override
    public void onInit() {
        contentText=findView(R.id.content);
        timeText=findView(R.id.time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_item;
    }

    @Override
    public void bindData(SysMessage.SysMessageItem data, int position) {
        contentText.setText(data.msgContent);
        timeText.setText(BookFormatUtil.formatDate(data.msgCreatetime,"yyyy-MM-dd'T'HH:mm:ss"));
        // A read status of 0 gives the dark colorff212832. Any other value gives the lighter
        // colorff9ea7b4.
        if (data.msgReadstatus==0){
            contentText.setTextColor(ResourceUtils.getColor2(R.color.colorff212832));
        }else {
            contentText.setTextColor(ResourceUtils.getColor2(R.color.colorff9ea7b4));
        }
        // A new full-width, content-height params object is built and set on the row on each bind.
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getItemView().setLayoutParams(layoutParams);
    }
}
