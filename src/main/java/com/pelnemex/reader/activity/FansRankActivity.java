/*
 * Shows one book's fan ranking as a list that loads further pages as the user scrolls, plus the
 * user's own avatar and rank. onRetry reads the book id from the intent and requests page 0; the
 * presenter answers through showFans, which appends each page to rankItems and hands the whole
 * list to the adapter. The scroll listener tracks the end of the completely visible items in
 * visibleEnd, and when scrolling stops at the last item it asks the presenter for the next page.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.FansBean;

import java.util.ArrayList;
import java.util.List;

import app.recycler.FansHolder;

import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.MvpActivity;

import app.presenter.FansPresenter;

import contract.FansView;

public class FansRankActivity extends MvpActivity<FansPresenter> implements FansView {

    public String bookId;
    /**
     * Index of the last requested page; it grows by one each time scrolling stops at the end, even
     * when the previous page came back empty.
     */
    public int page = 0;

    @BindView(R.id.mine_user_head)
    public ImageView mineHeadImg;
    @BindView(R.id.rank_value_num)
    public TextView rankValueNum;
    @BindView(R.id.to_reward_btn)
    public TextView rewardBtn;
    @BindView(R.id.rank_recycler)
    public RecyclerView recyclerView;

    /**
     * One past the last completely visible position, compared with the item count to detect the
     * end of the list.
     */
    public int visibleEnd;
    /**
     * Holds every page received so far, so each replaceData shows the full accumulated list.
     */
    public final List<FansBean.FansBeanItem> rankItems = new ArrayList<>();
    public BaseRecyclerAdapter<FansBean.FansBeanItem> rankAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_fans_rank;
    }

    @Override
    public FansPresenter createPresenter() {
        return new FansPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListeners() {
        hideLine();
        setToolbarTitleText("本书粉丝榜");
        addToolbarIcon(R.mipmap.fans_more_detail_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FansRankActivity.this, FansExplainActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter( rankAdapter= new BaseRecyclerAdapter<FansBean.FansBeanItem>() {
            @Override
            public ItemViewDelegate<FansBean.FansBeanItem> createItemCreator(int viewType) {
                return new FansHolder();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load the next page once scrolling stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && visibleEnd == rankAdapter.getItemCount()) {
                   page += 1;
                    presenter.loadFans(App.getTokenId(), bookId, page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    // visibleEnd works out to the last completely visible position plus one: first
                    // 3 and last 9 give count 6 and visibleEnd 10.
                    int visibleCount = lastCompletelyVisibleItemPosition - firstVisibleItem;
                    visibleEnd = firstVisibleItem + visibleCount + 1;
                }
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        bookId = getIntent().getStringExtra("extra_bookId");
        presenter.loadFans(App.getTokenId(), bookId, 0);
    }

    @Override
    public void showFans(FansBean fansBean) {
        // An empty page returns before the header is filled, so the avatar and rank are set only
        // by a page that has items.
        if (fansBean.giftRand.isEmpty()) {
            return;
        } else {
            rankItems.addAll(fansBean.giftRand);
            rankAdapter.replaceData(rankItems);
        }
        // The avatar is cropped to a circle before being shown.
        Glide.with(this).load(fansBean.selfHeadUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mineHeadImg);
        // isInRand equal to 1 shows the numeric rank; any other value shows the not-ranked text.
        if (fansBean.isInRand == 1) {
            rankValueNum.setText(fansBean.selfRand + "");
        } else {
            rankValueNum.setText("未上榜");
        }
    }

}
