/*
 * Lists help topics in a RecyclerView. The adapter is built over the fixed items from
 * FeedBackItem.create(), each row is drawn by FeedBackListItem, and each click is dispatched by
 * the row's position.
 */
package com.pelnemex.reader.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.FeedBackItem;

import adapter2.FeedBackListItem;

import base.BaseActivity;
import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

@Deprecated
public class FeedbackHelpActivity extends BaseActivity {
    @BindView(R.id.feedback_select_recycler)
    public RecyclerView feedBackRecycler;


    @BindView(R.id.feed_back_ll)
    public LinearLayout feedback;

    /**
     * Assigned inline while it is being set on the recycler, so it refers to the same adapter the
     * list shows.
     */
    public BaseRecyclerAdapter<FeedBackItem> adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feedback_help;
    }

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.feedback_help);
        addToolbarRightItem(R.string.i_want_feedback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        feedBackRecycler.setLayoutManager(new LinearLayoutManager(this));
        feedBackRecycler.setAdapter(adapter = new BaseRecyclerAdapter<FeedBackItem>(FeedBackItem.create()) {
            @Override
            public ItemViewDelegate<FeedBackItem> createItemCreator(int viewType) {
                return new FeedBackListItem();
            }

            @Override
            public void onItemClicked(View view, int position) {
                // Dispatch is by position alone, so the order of rows in FeedBackItem.create()
                // decides which branch runs; positions beyond 3 do nothing.
                switch (position) {
                    case 0:
                        // Rows 0 and 3 log a fixed message before tracking; row 1 only tracks.
                        App.logMessage("我的页面浏览记录点击数");
                        trackClick(position);
                        break;
                    case 1:
                        trackClick(position);
                        break;
                    case 2:
                        // Row 2 requires a logged-in user: when checkLoginOrRedirect returns
                        // false, the click ends here and is not tracked.
                        if(!checkLoginOrRedirect()){
                            return;
                        }
                        trackClick(position);
                        break;
                    case 3:
                        App.logMessage("我的页面系统设置点击数");
                        trackClick(position);
                        break;
                }
            }

            public void trackClick(int position) {
            }
        });
    }

}
