/*
 * Shows a book's comments page by page in a RecyclerView and handles like, dislike and delete
 * actions from each row. initListeners sets up the header, the adapter and the scroll listener.
 * onRetry reads the book id and asks CommentPresenter for page 0, and each idle scroll at the
 * bottom asks for the next page. Results come back through the CommentView callbacks, which update
 * the shared comments list and push the whole list to the adapter with replaceData, so row
 * positions are indices into comments.
 */
package com.pelnemex.reader.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.CommentBean;
import com.pelnemex.reader.bean.StatusBean;
import com.pelnemex.reader.bean.ThumbBean;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.MvpActivity;

import app.recycler.CommentHolder;

import java.util.ArrayList;
import java.util.List;

import app.presenter.CommentPresenter;

import util.BookFormatUtil;

import contract.CommentView;

public class CommentListActivity extends MvpActivity<CommentPresenter>
        implements CommentView, CommentHolder.CommentActionListener {
    @BindView(R.id.comment_recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.comment_total_count)
    public TextView totalCommentCount;
    public BaseRecyclerAdapter commentAdapter;
    /**
     * Last requested page, increased by one before each scroll-triggered load.
     */
    public int pageNumber = 0;
    public String bookName, bookId;
    public int commentCount;
    /**
     * One past the last fully visible adapter position; it is compared with the item count to
     * detect the bottom of the list.
     */
    public int lastVisiblePosition;
    /**
     * Accumulates every loaded page; the adapter only ever receives this list.
     */
    public final List<CommentBean.CommentBeanItem> comments = new ArrayList<>();


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListeners() {
        initWidgets();
        bookName = getIntent().getStringExtra("extra_bookName");
        commentCount = getIntent().getIntExtra("extra_comment_count", 0);
        // The count comes from the extra, defaulting to 0, so the header shows the caller's figure
        // rather than the number of loaded items.
        totalCommentCount.setText("共" + BookFormatUtil.formatNumber(this, commentCount) + "条评论");
        setToolbarTitleText(bookName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new BaseRecyclerAdapter<CommentBean.CommentBeanItem>() {
            @Override
            public ItemViewDelegate<CommentBean.CommentBeanItem> createItemCreator(int viewType) {
                CommentHolder itemViewHolder = new CommentHolder();
                // Each row holder reports its clicks back to this activity through
                // CommentActionListener.
                itemViewHolder.setListener(CommentListActivity.this);
                return itemViewHolder;
            }
        };

        recyclerView.setAdapter(commentAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // The expression reduces to last + 1. With items 0 to 9 fully visible it is
                    // 10, which equals an item count of 10 and triggers the next page.
                    lastVisiblePosition = first + (last - first) + 1;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 停止滚动且已滑到最后一条时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisiblePosition == commentAdapter.getItemCount()) {
                        pageNumber = pageNumber + 1;
                        presenter.loadComment(App.getTokenId(), bookId, pageNumber);
                    }
                }
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // bookId is assigned only here, and the scroll listener's loads use it.
        bookId = getIntent().getStringExtra("extra_bookId");
        // The first request is page 0, the value pageNumber starts at, so the first
        // scroll-triggered load asks for page 1.
        presenter.loadComment(App.getTokenId(), bookId, 0);
    }

    @Override
    public CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    public void showComment(CommentBean commentBean) {
        // An empty page adds nothing and leaves the adapter untouched.
        if (commentBean.commentList.isEmpty()) {
            return;
        }
        comments.addAll(commentBean.commentList);
        commentAdapter.replaceData(comments);
    }

    @Override
    public void onLikeClick(int position) {
        // Both like and dislike pick the presenter call by the item's isSupport flag: 1 routes to
        // thumbReply, anything else to thumbComment. The third argument is 1 for like and 2 for
        // dislike.
        if (comments.get(position).isSupport == 1) {
            presenter.thumbReply(App.getTokenId(), comments.get(position).commentId + "", 1, position);
        } else {
            presenter.thumbComment(App.getTokenId(), comments.get(position).commentId + "", 1, position);
        }
    }

    @Override
    public void onDislikeClick(int position) {
        if (comments.get(position).isSupport == 1) {
            presenter.thumbReply(App.getTokenId(), comments.get(position).commentId + "", 2, position);
        } else {
            presenter.thumbComment(App.getTokenId(), comments.get(position).commentId + "", 2, position);
        }
    }

    @Override
    public void showThumbResult(ThumbBean res, int position, int type) {
        if (!comments.isEmpty()) {
            // Only the entry at position is changed; the whole list is still passed to the adapter
            // afterwards.
            for (int i = 0; i < comments.size(); i++) {
                if (i == position) {
                    CommentBean.CommentBeanItem commentBeanItem = comments.get(position);
                    // Toggles the local state and takes the counts from the response: a supported
                    // item becomes unsupported, and an unsupported one records the vote type.
                    if (commentBeanItem.isSupport == 0) {
                        commentBeanItem.isSupport = 1;
                        commentBeanItem.supportType = type;
                    } else {
                        commentBeanItem.isSupport = 0;
                    }
                    // The counts are overwritten from the response in both branches.
                    commentBeanItem.commentUpNum = res.supportUpNum;
                    commentBeanItem.commentDownNum = res.supportDownNum;
                }
            }
            commentAdapter.replaceData(comments);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // Only sends the request. The comment is removed from the list later, in
        // showCommentStatus, when the presenter answers with its id.
        presenter.loadStatus(App.getTokenId(), comments.get(position).commentId + "");
    }

    @Override
    public void showCommentStatus(StatusBean res, String commentId) {
        if (!comments.isEmpty()) {
            for (int i = 0; i < comments.size(); i++) {
                // The numeric commentId is joined with "" so that it can be compared with the
                // String id from the callback.
                if ((comments.get(i).commentId + "").equals(commentId)) {
                    comments.remove(comments.get(i));
                }
            }
            commentAdapter.replaceData(comments);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_comment_list;
    }

}
