/*
 * Renders one comment row: the author's circular avatar and name, the expandable text, the
 * formatted time, and the up and down counts with their icons. A delete button appears only when
 * the signed-in member wrote the comment. Clicks are not handled here. They are forwarded by bound
 * position to a CommentActionListener, which must be set through setListener before any tap,
 * because the handlers call it directly. A vote recorded in one direction makes the opposite
 * button ignore taps.
 */
package app.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.CommentBean;
import com.pelnemex.reader.utils.ExpandInformation;

import base.BaseItemCreator;
import util.BookFormatUtil;

public class CommentHolder extends BaseItemCreator<CommentBean.CommentBeanItem> {

    public ImageView userHeadView;
    public TextView userNameView;
    public ImageView deleteView;
    public ExpandInformation commentDescView;
    public TextView commentDateView;
    public TextView greatCountView;
    public TextView badCountView;
    public ImageView greatIconView;
    public ImageView badIconView;
    public LinearLayout greatLayout;
    public LinearLayout badLayout;

    /**
     * Receives the row's clicks; it stays null until setListener is called.
     */
    public CommentActionListener listener;

    @Override
    public void onInit() {
        this.userHeadView = findView(R.id.user_head_img);
        this.userNameView = findView(R.id.user_name_tv);
        this.deleteView = findView(R.id.delete_img);
        this.commentDescView = findView(R.id.comment_desc);
        this.commentDateView = findView(R.id.comment_date);
        this.greatCountView = findView(R.id.great_thumb);
        this.badCountView = findView(R.id.bad_thumb);
        this.greatIconView = findView(R.id.great_thumb_img);
        this.badIconView = findView(R.id.bad_thumb_img);
        this.greatLayout = findView(R.id.great_thumb_ll);
        this.badLayout = findView(R.id.bad_thumb_ll);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_comment_holder;
    }

    @Override
    public void bindData(final CommentBean.CommentBeanItem item, final int position) {
        // Compares the current user's memberId with the comment's memberId. equals is called on
        // the user's id, so a user must be available when binding.
        if (App.getUser().memberId.equals(item.memberId)) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        Glide.with(getContext2())
                .load(item.memberHeadImg)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(userHeadView);
        userNameView.setText(item.memberNickName);
        commentDescView.setContent(item.commentContent);
        commentDateView.setText(BookFormatUtil.formatTime(item.commentTime));
        // Appending an empty string turns each count into text. Passing the int alone would select
        // the resource-id overload of setText.
        greatCountView.setText(item.commentUpNum + "");
        badCountView.setText(item.commentDownNum + "");

        // An isSupport of 1 means a vote is recorded, and supportType says which kind: 1
        // highlights the up icon and 2 highlights the down icon. Without a vote, both icons get
        // their plain images.
        if (item.isSupport == 1) {
            if (item.supportType == 1) {
                greatIconView.setBackgroundResource(R.mipmap.thumb_up_highlight);
            } else if (item.supportType == 2) {
                badIconView.setBackgroundResource(R.mipmap.thumb_down_highlight);
            }
        } else {
            badIconView.setBackgroundResource(R.mipmap.bad_thumb_img);
            greatIconView.setBackgroundResource(R.mipmap.great_thumb_img);
        }

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not a position looked up at click
                // time.
                listener.onDeleteClick(position);
            }
        });

        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing down vote (isSupport 1, supportType 2) makes the up button ignore
                // taps.
                if (item.isSupport == 1 && item.supportType == 2) return;
                listener.onLikeClick(position);
            }
        });

        badLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the up button: an existing up vote (supportType 1) blocks the down
                // action.
                if (item.isSupport == 1 && item.supportType == 1) return;
                listener.onDislikeClick(position);
            }
        });
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the bound position so the owner can find the comment in its own list.
     */
    public interface CommentActionListener {

        void onLikeClick(int position);

        void onDislikeClick(int position);

        void onDeleteClick(int position);
    }
}
