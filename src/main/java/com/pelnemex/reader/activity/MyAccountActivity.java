/*
 * Account screen showing bean and coupon balances, a recharge link, and a list whose entries open
 * ReChargeRecordActivity, GiveRecordActivity, ConsumeRecordActivity or GradeActivity. Balances are
 * read from App in onResume, so they refresh each time the screen comes back to the front. Grade
 * info arrives through showGradeInfo and is kept until the grade entry is tapped, when it is
 * passed as the extra_grade intent extra.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.GradeInfo;
import com.pelnemex.reader.bean.MyAccountFragItem;

import adapter2.MyAccountItemViewDelegate;
import base.BaseRecyclerAdapter;
import base.ItemViewDelegate;
import base.MvpActivity;
import contract.GradePresenter;
import contract.GradeView;
import util.BookFormatUtil;

public class MyAccountActivity extends MvpActivity<GradePresenter> implements GradeView {

    @BindView(R.id.show_beans)
    public TextView showBeans;
    @BindView(R.id.show_coupon)
    public TextView showCoupon;
    @BindView(R.id.recharge)
    public TextView recharge;
    @BindView(R.id.show_click)
    public RecyclerView recyclerView;
    public GradeInfo grade;
    public BaseRecyclerAdapter<MyAccountFragItem> adapter;
    /**
     * Indexed by view type, so entries 0, 1 and 2 must stay in the same order as the matching
     * cases in onItemClicked.
     */
    public static final Class<?>[] RECORD_ACTIVITIES = new Class<?>[]{ReChargeRecordActivity.class, GiveRecordActivity.class, ConsumeRecordActivity.class};

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        setToolbarTitleRes(R.string.account);
        initAdapter();
    }

    @Override
    public void initWidgets() {
        super.initWidgets();

        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyAccountActivity.this, ReChargeSetActivity.class));
            }
        });

    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry requests the data again through presenter.showMessage with the current token.
        presenter.showMessage(App.getTokenId());
    }

    @Override
    public GradePresenter createPresenter() {
        // Fully qualified because the imported contract.GradePresenter has the same simple name.
        return new app.presenter.GradePresenter();
    }

    @Override
    public void showGradeInfo(GradeInfo grade) {
        this.grade = grade;
    }

    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Items come from MyAccountFragItem.create(), and every view type is drawn by a
        // MyAccountItemViewDelegate.
        recyclerView.setAdapter(adapter = new BaseRecyclerAdapter<MyAccountFragItem>(MyAccountFragItem.create()) {
            @Override
            public ItemViewDelegate<MyAccountFragItem> createItemCreator(int viewType) {
                return new MyAccountItemViewDelegate();
            }

            @Override
            public void onItemClicked(View view, int viewType) {
                // Types 0 to 2 log a click event and open RECORD_ACTIVITIES[viewType]. Type 3
                // opens GradeActivity with grade, which is still null if showGradeInfo has not
                // run. Any other type does nothing.
                switch (viewType) {
                    case 0:
                        App.logMessage("我的页面充值记录点击数");
                        startRecordActivity(viewType);
                        break;
                    case 1:
                        App.logMessage("我的页面赠送记录点击数");
                        startRecordActivity(viewType);
                        break;
                    case 2:
                        App.logMessage("我的页面消费记录点击数");
                        startRecordActivity(viewType);
                        break;
                    case 3:
                        Intent intent = new Intent(MyAccountActivity.this, GradeActivity.class);
                        intent.putExtra("extra_grade", grade);
                        startActivity(intent);
                        break;
                }
            }

            public void startRecordActivity(int viewType) {
                startActivity(new Intent(MyAccountActivity.this, RECORD_ACTIVITIES[viewType]));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showBeans.setText(BookFormatUtil.formatAmount(App.getBeanNum()));
        showCoupon.setText(BookFormatUtil.formatAmount(App.getCouponNum()));
    }

}
