/*
 * Shows a new-user gift dialog whose grid of day items follows a bitmask fetched from the server.
 * Building the dialog starts a request for the current gift value, and the receive button sends a
 * second request. Both responses go through applyGiftBits. It turns the integer into a reversed
 * binary string kept in bits and walks it: each set bit marks its day as received, and unset bits
 * before a received day are marked as missed. The adapter created in initView holds the items
 * these steps change, so responses update the grid in place.
 */
package com.pelnemex.reader.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.ReceGiftBean;
import com.pelnemex.reader.bean.SigninBean;

import adapter2.SignInDialogItem;

import app.api.ReaderApi;

import base.BaseDialog;
import base.BaseRecyclerAdapter;
import base.BaseView;
import base.ItemViewDelegate;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import decoration.SpaceItemDecoration;

import util.NetworkUtils;
import util.ToastUtil;

public class NewUserGiftDialog extends BaseDialog implements BaseView {

    /**
     * Callback type passed in by the caller; it declares no methods.
     */
    public interface GiftListener {

    }

    public final Activity activity;
    public final GiftListener listener;

    @BindView(R.id.receive_btn)
    public TextView receiveBtn;

    @BindView(R.id.recycler_sign_grid)
    public RecyclerView signRecycler;

    public BaseRecyclerAdapter<SigninBean> signAdapter = null;

    /**
     * Reversed binary form of the last applied gift value, where index i holds day i's bit, so
     * character 0 is the lowest bit. applyGiftBits writes it before markMissedDays reads it.
     */
    public String bits;

    public GridLayoutManager layoutManager;

    @BindView(R.id.close)
    public ImageView closeImg;

    public NewUserGiftDialog(@NonNull Activity ctx, GiftListener listener) {
        super(ctx);
        activity = ctx;
        this.listener = listener;
        loadGiftInfo();
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_user_gift;
    }

    @Override
    public void initView() {
        signRecycler.addItemDecoration(new SpaceItemDecoration(this.getContext(), 35.0f, 7.0f));
        // With twelve spans per row, the last three items take 4 spans each and fit three to a
        // row. Every earlier item takes 3 spans and fits four to a row.
        signRecycler.setLayoutManager(layoutManager = new GridLayoutManager(this.activity, 12));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= NewUserGiftDialog.this.signAdapter.getItemCount() - 3) {
                    return 4;
                }
                return 3;
            }
        });
        signRecycler.setAdapter(this.signAdapter = new BaseRecyclerAdapter<SigninBean>() {
            @Override
            public ItemViewDelegate createItemCreator(int viewType) {
                return new SignInDialogItem();
            }

            @Override
            public void onItemClicked(View view, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }
        });
        this.signAdapter.replaceData(SigninBean.create(1));
        receiveBtn.setOnClickListener(v -> onReceiveClicked(this));
        closeImg.setOnClickListener(v -> dismiss());
    }

    private void showGiftValue(BaseBean<ReceGiftBean> baseBean) {
        // Any response is applied without checking its status; a response without data is skipped.
        if (baseBean.data != null) {
            applyGiftBits(baseBean.data.userGiftValue);
        }

    }

    /**
     * None of the BaseView callbacks below changes anything in this dialog.
     */
    @Override
    public void redirectToLogin() {

    }

    @Override
    public void showLoading(int layoutId) {
    }

    @Override
    public void showError(int tips) {
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoadingDialog3() {

    }

    @Override
    public void dismissLoadingDialog3() {

    }

    @Override
    public void resetStatus3() {

    }

    public final void loadGiftInfo() {
        // subscribeOn(io) sits nearest the source, so the request runs on an io thread. The later
        // subscribeOn(mainThread) only decides where doOnSubscribe runs, and results and errors
        // are observed on the main thread.
        ReaderApi.getInstance().getBigGiftInfo(App.getTokenId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ignoreLoadResult(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseBean -> showGiftValue(baseBean), throwable -> showLoadError(throwable));
    }

    /**
     * Receives the Disposable at subscription and does nothing with it.
     */
    public static void ignoreLoadResult(Disposable disposable) {
    }

    /**
     * Toasts a service error when the device reports a network, and a no-network message
     * otherwise; the Throwable itself is not read.
     */
    public static void showLoadError(Throwable throwable) {
        ToastUtil.show(util.NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

    public static void onReceiveClicked(NewUserGiftDialog newUserGiftDialog) {
        newUserGiftDialog.requestGift();
    }

    public final void requestGift() {
        ReaderApi.getInstance().getReceGiftList(App.getTokenId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ignoreReceiveResult(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseBean -> showReceiveResult(baseBean), throwable -> showReceiveError(throwable));
    }

    public static void ignoreReceiveResult(Disposable disposable) {
    }

    private void showReceiveResult(BaseBean<ReceGiftBean> baseBean) {
        // Status 1 counts as success; any other value shows the failure toast, but the bits are
        // still applied when data is present.
        ToastUtil.show(baseBean.status == 1 ? "领取成功" : "领取失败");
        if (baseBean.data != null) {
            applyGiftBits(baseBean.data.userGiftValue);
        }
    }

    public static void showReceiveError(Throwable throwable) {
        ToastUtil.show(util.NetworkUtils.isNetworkAvailable() ? R.string.error_service : R.string.no_net);
    }

    public final void markDayReceived(int position) {
        signAdapter.getItem(position).status = 2;
        markMissedDays(position);
    }

    // Days before the given one whose bit is unset are marked as missed
    public final void markMissedDays(int position) {
        // Scans every '0' in bits and sets status 3 only where the index is below position, so a
        // later received day turns earlier unset days into missed ones. The adapter is refreshed
        // once per call, which means once per set bit.
        for (int i = this.bits.indexOf("0"); i != -1; i = this.bits.indexOf("0", i + 1)) {
            if (i >= 0 && i < position) {
                this.signAdapter.getItem(i).status = 3;
            }
        }
        this.signAdapter.notifyDataSetChanged();
    }

    // Bit n of the gift value (lowest bit first) marks day n as received
    public final void applyGiftBits(int userGiftValue) {
        // Example: 6 gives "110", reversed "011". Bit 1 marks day 1 received (2) and day 0 missed
        // (3), then bit 2 marks day 2 received. A value of 0 gives "0" and marks nothing, and days
        // past the highest set bit are left as they are.
        this.bits = new StringBuffer(Integer.toBinaryString(userGiftValue)).reverse().toString();
        for (int i = this.bits.indexOf("1"); i != -1; i = this.bits.indexOf("1", i + 1)) {
            if (i >= 0) {
                markDayReceived(i);
            }
        }
    }
}
