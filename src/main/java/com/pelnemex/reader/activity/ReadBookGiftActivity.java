/*
 * Sells one gift item through Google Play Billing and reports a finished purchase to the server.
 * onRetry asks the presenter for data and opens a BillingClient. showRechargeSets picks the item,
 * shows its price and calls queryPurchases, which asks Play for in-app and subscription SKU
 * details; onSkuDetailsResponse collects them into skuDetailsMap and skuDetailsLiveData. A tap on
 * either buy view runs startRecharge, which launches the billing flow. onPurchasesUpdated passes
 * each purchase to handlePurchase, which consumes it and submits the order through the presenter.
 * setupReady, selectedItem, selectedPrice and currentSku carry state between these steps.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;

import base.MvpActivity;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.RechargeSet;
import com.pelnemex.reader.bean.event.BuySuccessEvent;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presenter.RechargePresenter;

import contract.BookDetailPresenter;
import contract.RechargeView;

import bus.EventBus;

import screen.ScreenUtils;

import util.EmojiFilter;
import util.Logger;
import util.ToastUtil;

/**
 * Serves as the presenter's view, as the listener for purchase results and as the one listener for
 * both SKU detail queries.
 */
public class ReadBookGiftActivity extends MvpActivity<BookDetailPresenter> implements RechargeView, PurchasesUpdatedListener, SkuDetailsResponseListener {

    public static final String TAG = "ReadBookGiftActivity";

    @BindView(R.id.read_book_gift_price)
    public TextView readBookGiftPrice;
    @BindView(R.id.text_price)
    public TextView priceTv;
    @BindView(R.id.read_book_gift_recharge)
    public ImageView purchaseBtn;
    @BindView(R.id.purchase_read_book_gift_tv)
    public TextView purchaseTv;
    @BindView(R.id.bean_count_tv)
    public TextView beanCountTv;
    @BindView(R.id.coupon_count_tv)
    public TextView couponCountTv;
    @BindView(R.id.back)
    public ImageView back;
    @BindView(R.id.g_toolbar)
    public View gToolbar;
    @BindView(R.id.need)
    public NestedScrollView scroll;

    public final int rechargeOrderType = 4;
    /**
     * Item that is priced and bought. showRechargeSets sets it from the subscription list, and it
     * keeps its previous value if no entry there has rechargeOrderType 4.
     */
    public RechargeSet.RechargeSetItem selectedItem = null;

    public List<RechargeSet.RechargeSetItem> rechargeSetItems;
    public List<RechargeSet.RechargeSetItem> subscriptionItems;
    /**
     * Price in hundredths, copied when checkout starts so onPurchasesUpdated can log it; 499 is
     * logged as 4.99 USD.
     */
    public int selectedPrice = 0;

    // Google Play
    public boolean setupReady;
    /**
     * SKU taken from the selected item's details in startRecharge and sent with the order in
     * onConsumeResponse, not read from the purchase itself.
     */
    public String currentSku;
    public BillingClient billingClient;

    public AppEventsLogger analytics;
    /**
     * Holds the last map published by onSkuDetailsResponse; startRecharge looks up the selected
     * item's SkuDetails in it by commodity id.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();
    /**
     * Gathers details from both the in-app and the subscription query, keyed by SKU, so whichever
     * response comes second publishes both sets.
     */
    public Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_read_book_gift;
    }

    @Override
    public BookDetailPresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    public void initListeners() {

        hideToolbar();
        hideLine();
        initStatusBar();
        ScreenUtils.setTranslucent(this, 0, null);
        // The screen was made translucent just above, so the toolbar is pushed down by the status
        // bar height to stay out from under the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gToolbar.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
        gToolbar.setLayoutParams(layoutParams);
        // The image and the text below both start the same purchase.
        purchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecharge();
            }
        });

        purchaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecharge();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top the toolbar and status bar use color_0CC48E at alpha 0, so they
                // are fully transparent; any other scroll position makes them opaque.
                if (scrollY == 0){
                    gToolbar.setBackgroundColor(EmojiFilter.withAlpha(getResources().getColor(R.color.color_0CC48E),0.0F));
                    ScreenUtils.setStatusBarColor(ReadBookGiftActivity.this, EmojiFilter.withAlpha(getResources().getColor(R.color.color_0CC48E),0.0F));
                }else {
                    gToolbar.setBackgroundColor(getResources().getColor(R.color.color_0CC48E));
                    ScreenUtils.setStatusBarColor(ReadBookGiftActivity.this,getResources().getColor(R.color.color_0CC48E));
                }
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        presenter.loadDetail(App.getTokenId());
        // The billing library requires enablePendingPurchases before build. Pending purchases
        // still reach handlePurchase, where only PURCHASED is consumed.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // The SKU query needs the recharge lists and selectedItem from showRechargeSets. If they
        // came while this connection was still being set up, the second startConnection there was
        // refused and nothing queried; so this connection queries once the lists are in.
        startServiceConnection(() -> {
            Logger.log(TAG, "Setup successful. Querying inventory.");
            if (rechargeSetItems != null) {
                queryPurchases();
            }
        });
    }

    @Override
    public void showLoading() {
        Logger.log(TAG, "执行 showRechargeFail...");
        // Shows a failure dialog whose OK button only dismisses it; the screen stays open.
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.recharge_fail_message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    @Override
    public void showRechargeSets(List<RechargeSet.RechargeSetItem> books, List<RechargeSet.RechargeSetItem> subscriptionBooks) {

        // The loop never breaks, so if several subscription entries have rechargeOrderType 4, the
        // last one wins.
        for (int i = 0; i < subscriptionBooks.size(); i++) {
            if (subscriptionBooks.get(i) != null && subscriptionBooks.get(i).rechargeOrderType == 4) {
                selectedItem = subscriptionBooks.get(i);
            }
        }

        this.rechargeSetItems = books;
        this.subscriptionItems = subscriptionBooks;

        // rechargePrice is in hundredths: 499 becomes 4.99F and is formatted into the
        // recharge_price string as 4.99.
        readBookGiftPrice.setText(String.format(getContext().getResources().getString(R.string.recharge_price), selectedItem.rechargePrice / 100.0F + ""));
        priceTv.setText(String.format(getContext().getResources().getString(R.string.recharge_price), selectedItem.rechargePrice / 100.0F + ""));
        // If billing setup has not finished yet, queryPurchases starts a connection and reruns
        // itself once it succeeds.
        queryPurchases();

    }



    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        if (billingResult == null) {
            Logger.log(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);

        switch (responseCode) {
            case BillingResponseCode.OK:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                if (skuDetailsList == null) {
                    // An OK result without a list publishes an empty map, so startRecharge cannot
                    // find the item and ends in its catch branch with the failure toast.
                    skuDetailsLiveData.setValue(Collections.emptyMap());
                    Logger.log(TAG, "onSkuDetailsResponse: "
                            + "Expected " + BillingResponseCode.OK + ", "
                            + "Found null SkuDetails. "
                            + "Check to see if the SKUs you requested are correctly published "
                            + "in the Google Play Console.");
                } else {

                    for (SkuDetails skuDetails : skuDetailsList) {
                        Logger.log(TAG, "onSkuDetailsResponse getSku: " + skuDetails.getSku());
                        // Entries are merged, not replaced, so a later response keeps the SKUs of
                        // an earlier one; a repeated SKU overwrites its earlier entry.
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                    // Publishes the same map instance on every response.
                    skuDetailsLiveData.setValue((skuDetailsMap));
                    int expected = 0;
                    int found = skuDetailsMap.size();
                    if (found == expected) {
                        Logger.log(TAG, "onSkuDetailsResponse: Found " + found + " SkuDetails");
                    } else {
                        Logger.log(TAG, "onSkuDetailsResponse: "
                                + "Expected " + expected + ", "
                                + "Found " + found + " SkuDetails. "
                                + "Check to see if the SKUs you requested are correctly published "
                                + "in the Google Play Console.");
                    }
                }
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingResponseCode.USER_CANCELED:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingResponseCode.BILLING_UNAVAILABLE:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingResponseCode.ITEM_UNAVAILABLE:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingResponseCode.ERROR:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingResponseCode.ITEM_NOT_OWNED:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    @Override
    public void hideLoading() {
        Logger.log(TAG, "执行 resultGoogleInPurchase...");
        // 购买成功发送更新事件
        EventBus.getInstance().post(new BuySuccessEvent());
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the analytics logger here, before startRecharge or onPurchasesUpdated can use
        // it.
        analytics = AppEventsLogger.newLogger(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "执行 onDestroy...");
        // Ends the connection only when the client is ready; a client that is still connecting or
        // already disconnected is left as it is.
        if (billingClient.isReady()) {
            Logger.log(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
    }

    /**
     * Start a purchase flow for the selected item
     */
    public void startRecharge() {
        Logger.log(TAG, "执行 recharge...");
        if (skuDetailsLiveData == null) {
            ToastUtil.show(R.string.recharge_unuse);
            return;
        }
        try {
            if (selectedItem != null) {

                selectedPrice = selectedItem.rechargePrice;
                analytics.logEvent("EVENT_NAME_INITIATED_CHECKOUT", selectedItem.rechargePrice);
                Logger.log(TAG, "ReadBookGift commodityId:" + selectedItem.commodityId);

                // commodityId is used as the Play SKU key. A missing entry throws here and is
                // caught below, which shows recharge_fail instead of launching a flow.
                currentSku = skuDetailsLiveData.getValue()
                        .get(selectedItem.commodityId).getSku();

                SkuDetails skuDetails = (skuDetailsLiveData.getValue() == null) ? null :
                        skuDetailsLiveData.getValue().get(selectedItem.commodityId);

                if (skuDetails == null) {
                    Logger.log(TAG, "Could not find SkuDetails to make purchase.");
                } else {
                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    // The outcome arrives later in onPurchasesUpdated, not as this call's return
                    // value.
                    billingClient.launchBillingFlow(this, purchaseParams);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getContext().getString(R.string.recharge_fail));
        }


    }

    /**
     * Queries the SKU details of the in-app items and the subscriptions.
     */

    public void queryPurchases() {
        Logger.log(TAG, "执行 queryPurchases...");
        // Until a connection reports OK, this method defers itself: it starts a connection and
        // calls itself again from the success callback, so a failed setup queries nothing.
        if (!setupReady) {
            startServiceConnection(() -> {
                Logger.log(TAG, "Setup successful. Querying inventory.");
                queryPurchases();
            });
            return;
        }

        Logger.log(TAG, "Start queryPurchases...");
        Logger.log(TAG, "Start review rechargeSetItemList...");
        List<String> skuList = new ArrayList<>();
        List<String> skuList2 = new ArrayList<>();
        Logger.log(TAG, "look skuList size:" + skuList.size());
        Logger.log(TAG, "look rechargeSetItemList size:" + rechargeSetItems.size());


        for (int i = 0; i < rechargeSetItems.size(); i++) {
            Logger.log(TAG, "too too look :" + rechargeSetItems.get(i).commodityId);
            skuList.add(rechargeSetItems.get(i).commodityId);
        }

        //最后在add
        skuList.add(selectedItem.commodityId);

        SkuDetailsParams querySkuDetailsParams1 = SkuDetailsParams.newBuilder()
                .setType("inapp")
                .setSkusList(skuList)
                .build();

        // Both queries report to onSkuDetailsResponse, in whatever order Play answers.
        billingClient.querySkuDetailsAsync(querySkuDetailsParams1,this);

        for (int i = 0; i < subscriptionItems.size(); i++) {
            skuList2.add(subscriptionItems.get(i).commodityId);
        }

        SkuDetailsParams querySkuDetailsParams2 = SkuDetailsParams.newBuilder()
                .setType("subs")
                .setSkusList(skuList2)
                .build();
        billingClient.querySkuDetailsAsync(querySkuDetailsParams2,this);



    }

    /**
     * 消耗型商品支付成功
     */
    private void onConsumeResponse(Purchase purchase, BillingResult billingResult, String outToken) {
        // Only a successful consumption submits the order; for any other code nothing is sent and
        // no message is shown.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            Logger.log(TAG, "执行 handlePurchase Listener...");
            // Sends the purchase token, order id, state, raw JSON and signature together with
            // currentSku, which startRecharge captured.
            presenter.submitOrder(App.getTokenId(), purchase.getPurchaseToken(), purchase.getOrderId(), currentSku, purchase.getPurchaseState(), purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    /**
     * Handles consumable in-app product by initiating consumption and logging result.
     */
    public void handlePurchase(Purchase purchase) {
        Logger.log(TAG, "执行 handlePurchase value..." + purchase.getPurchaseState());

        // Only PURCHASED purchases are consumed; a pending or unspecified state shows the failure
        // toast instead.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = (billingResult, outToken) -> {
                onConsumeResponse(purchase, billingResult, outToken);
            };

            Logger.log(TAG, "执行 Start Google Consume...");
            // Consuming lets the same in-app item be bought again; the result comes back through
            // the listener to onConsumeResponse.
            billingClient.consumeAsync(consumeParams, listener);
            Logger.log(TAG, "执行 End Google Consume...");
        } else {
            ToastUtil.show(getString(R.string.recharge_fail));
        }

    }

    /**
     * The runnable runs only when setup returns OK. It does not run again after a later
     * disconnect.
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        Logger.log(TAG, "执行 startServiceConnection...");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.log(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    // setupReady gates queryPurchases; clearing it on disconnect makes the next
                    // query reconnect first.
                    setupReady = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.log(TAG, "Setup failed");
                setupReady = false;
            }
        });
    }

    /**
     * Receives the result of a purchase flow.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult == null) {
            Logger.log(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.log(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
        switch (responseCode) {
            case BillingResponseCode.OK:
                if (purchases == null) {
                    Logger.log(TAG, "onPurchasesUpdated: null purchase list");
                } else {
                    // Logs the value once per callback, in USD, using the price captured in
                    // startRecharge, before any purchase is consumed or accepted by the server.
                    analytics.logPurchase(BigDecimal.valueOf(selectedPrice / 100.0), Currency.getInstance("USD"));
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
                break;
            case BillingResponseCode.USER_CANCELED:
                Logger.log(TAG, "isCancel");
                ToastUtil.show(getString(R.string.recharge_cancel));
                App.logMessage("充值页取消支付");
                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                Logger.log(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
            case BillingResponseCode.ERROR:
                Logger.log(TAG, "isFailure");
                ToastUtil.show(getString(R.string.recharge_fail));
                break;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                Logger.log(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
