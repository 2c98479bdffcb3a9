/*
 * Lets the user pick one gift from a four-column grid, shows its price and the bean and coupon
 * balances, and hands the chosen gift to a RewardListener. initView takes the first item as the
 * initial selection. Each grid tap moves the isSelect flag to the tapped item, records its index
 * and calls updatePriceViews to refresh the price and button label. The recharge link opens
 * ReChargeSetActivity, and the reward button passes the item at selectedPos to the listener.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.ReChargeSetActivity;
import com.pelnemex.reader.bean.RewardBean;

import java.util.List;

import app.recycler.RewardGiftHolder;

import base.BaseDialog;
import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;

/**
 * 打赏弹框
 */
public class RewardGiftDialog extends BaseDialog {

    @BindView(R.id.reward_close)
    public ImageView rewardCloseImg;
    @BindView(R.id.consume_value)
    public TextView consumeValue;
    @BindView(R.id.reward_btn)
    public TextView rewardBtn;
    @BindView(R.id.balance_bean)
    public TextView balanceBean;
    @BindView(R.id.recharge_tv)
    public TextView rechargeTv;
    @BindView(R.id.reward_gift_recycler)
    public RecyclerView giftRecycler;
    @BindView(R.id.balance_coupon)
    public TextView balanceCoupon;
    /**
     * Starts as items.get(0), so initView needs a non-empty list; the grid click handler keeps it
     * pointing at the tapped item.
     */
    public RewardBean.RewardBeanItem selectedItem;
    public int selectedPos = 0;
    public GridLayoutManager layoutManager;
    public BaseRecyclerAdapter<RewardBean.RewardBeanItem> adapter;

    /**
     * Set through setListener; the reward button calls it without a null check, so it must be set
     * before that button is tapped.
     */
    public RewardListener listener;


    public final List<RewardBean.RewardBeanItem> items;

    public RewardGiftDialog(@NonNull Activity context, List<RewardBean.RewardBeanItem> items) {
        super(context, true);
        this.items = items;
    }


    @Override
    public void initView() {

        rewardCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectedItem = items.get(0);

        // Affordability compares the price with beans plus coupons: a price of 100 with 60 beans
        // and 50 coupons gives a total of 110, so the reward label shows.
        if (selectedItem.giftPrice <= App.getBeanNum()+App.getCouponNum()){
            rewardBtn.setText("打赏");
        }else {
            rewardBtn.setText("余额不足");
        }
        //设置余额
        balanceBean.setText(App.getUser().beanNum + "");
        balanceCoupon.setText(App.getUser().couponNum + "");

        updatePriceViews();

        // Four columns, so ten gifts lay out as rows of 4, 4 and 2.
        layoutManager = new GridLayoutManager(ownerActivity, 4);
        giftRecycler.setLayoutManager(layoutManager);

        adapter = new BaseRecyclerAdapter<RewardBean.RewardBeanItem>() {

            @Override
            public ItemViewDelegate<RewardBean.RewardBeanItem> createItemCreator(int viewType) {
                return new RewardGiftHolder();
            }

            @Override
            public void onItemClicked(View view, int position) {
                super.onItemClicked(view, position);
                selectedPos = position;
                // The previous item's flag is cleared before the tapped one is set, then
                // notifyDataSetChanged rebinds all cells so both the old cell and the new cell
                // redraw.
                if (selectedItem != null) {
                    selectedItem.isSelect = false;
                }
                getItem(position).isSelect = true;
                selectedItem = getItem(position);
                notifyDataSetChanged();

                updatePriceViews();
            }
        };

        giftRecycler.setAdapter(adapter);
        adapter.replaceData(items);

        rechargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ReChargeSetActivity.class);
                getContext().startActivity(intent);
            }
        });

        rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No balance check happens here; the label set by updatePriceViews is the only
                // place affordability shows.
                listener.onReward(items.get(selectedPos));
            }
        });
    }

    public final void updatePriceViews() {
        consumeValue.setText(selectedItem.giftPrice + "");
        // Strictly-less means an exact match counts as affordable: a price of 100 with a total of
        // 100 shows the reward label, and a total of 99 shows the insufficient-balance label.
        if (App.getCouponNum()+App.getBeanNum() < selectedItem.giftPrice) {
            rewardBtn.setText("余额不足");
        } else {
            rewardBtn.setText("打赏");
        }
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward_gift;
    }

    public interface RewardListener {
        void onReward(RewardBean.RewardBeanItem item);
    }
}
