/*
 * An item creator, despite its name, for one row of the user's feedback list. The row shows the
 * creation time, a numbered feedback type, and buttons to delete the feedback or open its reply.
 * The type text is looked up in the FeedType list given at construction. Deletion is handed back
 * to the caller through FeedActionListener.
 */
package adapter2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.FeedBackDetailActivity;
import com.pelnemex.reader.bean.FeedType;
import com.pelnemex.reader.bean.UserFeedBack;

import java.util.List;

import base.BaseItemCreator;
import util.BookFormatUtil;

public class FeedBackAdapter extends BaseItemCreator<UserFeedBack.FeedItem> {
    public TextView timeView;
    public TextView opinionView;
    public TextView replyView;
    public TextView deleteView;
    /**
     * Holds the type text found during the most recent bindData; it is a field of this creator,
     * not a local.
     */
    public String feedTypeDesc;
    public final List<FeedType> feedTypes;
    public final FeedActionListener listener;

    public FeedBackAdapter(FeedActionListener listener, List<FeedType> feedTypes) {
        this.feedTypes = feedTypes;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.myopinion_item;
    }

    @Override
    public void onInit() {
        timeView = findView(R.id.my_time);
        opinionView = findView(R.id.my_opinion);
        replyView = findView(R.id.my_reply);
        deleteView = findView(R.id.my_delect);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(UserFeedBack.FeedItem item, int position) {
        getItemView().setLayoutParams(MATCH_PARENT_WRAP_CONTENT);
        // The pattern tells BookFormatUtil how feedCreatetime is laid out: a date, a literal T,
        // then hours, minutes and seconds.
        timeView.setText(BookFormatUtil.formatDate(item.feedCreatetime,"yyyy-MM-dd'T'HH:mm:ss"));
        // The loop scans the whole list without breaking, so if two types share an id the last one
        // wins.
        for (int j= 0; j < feedTypes.size() ; j++){
            if (item.feedTypeId == feedTypes.get(j).feedTypeId){
                feedTypeDesc = feedTypes.get(j).feedTypeDesc;
            }
        }
        // Numbering starts at 1, so position 2 shows "3." followed by the type text.
        opinionView.setText((position + 1) + "." +feedTypeDesc);
        // The lambda captures the position at bind time, and the listener receives that position
        // together with the feed id.
        deleteView.setOnClickListener(v ->
                listener.onDeleteFeed(position, item.feedId));
        replyView.setOnClickListener(v -> {
            // Opens the detail screen and passes the whole item under the extra key feed_item.
            Intent intent = new Intent(getContext2(),FeedBackDetailActivity.class);
            intent.putExtra("feed_item",item);
            getContext2().startActivity(intent);
        });
    }

    /**
     * Implemented by the owner of the list to handle a delete tap for the given row position and
     * feed id.
     */
    public interface FeedActionListener {
        void onDeleteFeed(int position, String feedId);
    }
}
