/*
 * Lists feed types in a vertical RecyclerView and reports the tapped one to a listener. The list
 * and listener are fixed in the constructor. initView builds an adapter over that list, and each
 * row is drawn by FeedTypeViewHolder, which shows the type's description at a fixed row height.
 * With a null list no adapter is set, so the dialog shows an empty list.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDialog;
import base.BaseItemCreator;
import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

import butterknife.BindView;

import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.FeedType;

import java.util.List;

import util.ResourceUtils;

public class ClassificationDialog extends BaseDialog {
    @BindView(R.id.recycler_cf)
    public RecyclerView recyclerCf;
    public final List<FeedType> feedTypes;
    public final OnFeedTypeSelectedListener listener;

    public ClassificationDialog(@NonNull Activity context, List<FeedType> feedTypes, OnFeedTypeSelectedListener listener){
        super(context, true);
        this.feedTypes = feedTypes;
        this.listener = listener;
    }

    @Override
    public void initView() {
        recyclerCf.setLayoutManager(new LinearLayoutManager(getContext()));
        if (feedTypes!=null){
            recyclerCf.setAdapter(new BaseRecyclerAdapter<FeedType>(feedTypes) {
                @Override
                public ItemViewDelegate<FeedType> createItemCreator(int pos) {
                    return new FeedTypeViewHolder();
                }

                @Override
                public void onItemClicked(View view, int pos) {
                    // With no listener the tap is ignored. The dialog is not dismissed here either
                    // way, so closing it after a choice is up to the listener.
                    if (listener != null)
                        listener.onFeedTypeSelected(getItem(pos));
                }
            });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_classification;
    }

    public interface OnFeedTypeSelectedListener{
        void onFeedTypeSelected(FeedType feedType);
    }

    public static class FeedTypeViewHolder extends BaseItemCreator<FeedType>{
        /**
         * Static, so it is built once when the class is first used and the same instance is given
         * to every row: full parent width, and a height read from R.dimen.dp_42.
         */
        public static final ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimenPixels(R.dimen.dp_42));
        public TextView feedTypeTv;
        @Override
        public void onInit() {
            feedTypeTv = (TextView) findView(R.id.tv_feedType);
        }

        @Override
        public int getLayoutId() {
            return R.layout.classification_item;
        }

        @Override
        public void bindData(FeedType feedType, int pos) {
            // A null item keeps whatever text the row already had, but the row still gets the
            // fixed layout params below.
            if (feedType!=null){
                feedTypeTv.setText(feedType.feedTypeDesc);
            }
            // Applied on every bind so each row takes the fixed height whatever size the inflated
            // item layout declares.
            this.getItemView().setLayoutParams(itemLayoutParams);
        }
    }


}
