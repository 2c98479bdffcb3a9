/*
 * Runs the recharge screen. It asks the presenter for recharge items, connects a Google Play
 * BillingClient, and starts a purchase when the user taps a one-time item, a subscription item or
 * the gift-pack button. When showRechargeSets receives the items, queryPurchases looks up their
 * SkuDetails: one-time items and the gift pack as INAPP, subscription items as SUBS. It then
 * consumes past INAPP purchases and acknowledges unacknowledged subscriptions. Purchase results
 * come back to onPurchasesUpdated, which consumes or acknowledges each purchase according to
 * subscriptionMode and, on success, submits the order to the presenter, while currentSku,
 * currentPrice, skuDetailsMap and billingReady carry state between these callbacks.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.RechargeSet;
import com.pelnemex.reader.bean.event.BuySuccessEvent;

import adapter.RechargeSetAdapter;

import com.facebook.appevents.AppEventsLogger;

import base.BasePresenter;
import base.MvpActivity;

import bus.EventBus;

import contract.BookDetailPresenter;
import contract.RechargeView;

import decoration.SpaceItemDecoration;

import manager.ActivityInfoManager;

import app.presenter.RechargePresenter;

import screen.ScreenUtils;

import util.BookFormatUtil;
import util.DimenUtils;
import util.EmojiFilter;
import util.Logger;
import util.ResourceUtils;
import util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recharge page: one-time purchases, subscriptions and the gift pack via Google Play Billing.
 */

public class ReChargeSetActivity extends MvpActivity<BookDetailPresenter> implements RechargeView, PurchasesUpdatedListener, SkuDetailsResponseListener {

    /**
     * Two-column grid of one-time recharge items. Its adapter is created in initListeners, and a
     * tap there starts a purchase straight away.
     */
    @BindView(R.id.show_recharge)
    public RecyclerView shRechargeSet;
    /**
     * Two-column grid of subscription items. Tapping one clears the one-time grid's selection, and
     * tapping a one-time item clears this grid's selection.
     */
    @BindView(R.id.show_sub)
    public RecyclerView shSub;
    /**
     * Opens AdvertLinkActivity on the privacy web page when tapped.
     */
    @BindView(R.id.privacy_txt)
    public TextView privacyTxt;
    /**
     * Opens AdvertLinkActivity on a second web page when tapped, the same way privacyTxt does.
     */
    @BindView(R.id.sup_privacy_txt)
    public TextView supPrivacyTxt;

    @BindView(R.id.recharge_set_back)
    public ImageView backBtn;

    @BindView(R.id.recharge_content_ns)
    public NestedScrollView contentNs;
    /**
     * initListeners sets its top margin to the status bar height. The scroll listener switches its
     * background between transparent and solid.
     */
    @BindView(R.id.recharge_g_toolbar)
    public View gToolbar;   //沉浸式Toolbar

    /**
     * Shows the formatted recharge description, with a blue, tappable span that opens a mail
     * composer.
     */
    @BindView(R.id.recharge_des)
    public TextView rechargeDes;

    /**
     * Filled from the gift-pack item with its bean count and coupon count.
     */
    @BindView(R.id.coupon_big_gift_detail)
    public TextView couponDetailTv;

    /**
     * Shows the gift-pack price and launches the gift-pack billing flow when tapped.
     */
    @BindView(R.id.book_gift_btn)
    public TextView bookGiftBtn;

    /**
     * Stays hidden unless ActivityInfoManager returns activity info for key 1. In that case it
     * shows that entry's image.
     */
    @BindView(R.id.recharge_gift)
    public ImageView rechargeGift;

    /**
     * One-time item adapter. Its click override sets subscriptionMode to false before calling
     * recharge().
     */
    public RechargeSetAdapter rechargeSetAdapter;
    /**
     * Subscription adapter. Its click override sets subscriptionMode to true before calling
     * recharge().
     */
    public RechargeSetAdapter subAdapter;
    /**
     * Stays null until showRechargeSets assigns it. queryPurchases reads its size, so that call
     * must come first.
     */
    public List<RechargeSet.RechargeSetItem> rechargeSetItems;
    /**
     * The last sub_data entry whose rechargeOrderType is 4, or null when there is none. Its
     * commodityId is queried as an INAPP SKU together with the one-time items.
     */
    public RechargeSet.RechargeSetItem giftItem;
    /**
     * After an OK response with a list, this holds the same map object as skuDetailsMap.
     * recharge() and the gift button read it by commodityId to find the SkuDetails to launch.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();
    public static final String TAG = ReChargeSetActivity.class.getSimpleName();
    public BillingClient billingClient;
    /**
     * Keyed by SKU id and never cleared. The INAPP and SUBS responses both merge their entries
     * into it.
     */
    public Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Set just before a billing flow launches. It is read again when the consume or acknowledge
     * callback submits the order.
     */
    public String currentSku;
    /**
     * Subscription items, excluding the gift pack. showRechargeSets appends to this list and
     * nothing clears it.
     */
    public final List<RechargeSet.RechargeSetItem> subItems = new ArrayList<>();
    /**
     * Chooses acknowledge (true) or consume (false) for purchases arriving in onPurchasesUpdated.
     * Only the two adapter click overrides change it, and it starts as false.
     */
    public boolean subscriptionMode = false;
    /**
     * Set true only when billing setup returns code 0, and set false on disconnect. queryPurchases
     * reconnects whenever it is false.
     */
    public boolean billingReady;
    /**
     * Created in onCreate. Used for checkout events in recharge() and for the purchase event in
     * onPurchasesUpdated.
     */
    public AppEventsLogger eventLogger;
    /**
     * Price of the item being bought, in hundredths. For example, 499 is logged as 4.99 USD in
     * onPurchasesUpdated.
     */
    public int currentPrice = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recharge_set;
    }

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    /**
     * Requests the recharge set from the presenter and connects the billing client.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        Logger.log(TAG, "执行 processLogic...");
        Logger.log(TAG, "ReChargeSetActivity ProcessLogic Start");
        Logger.log(TAG, "执行 getRechargeSet...");
        // Only requests the list here. The billing SKU queries happen later, from
        // showRechargeSets.
        presenter.loadDetail(App.getTokenId()); //获取充值列表
        // Each call builds a fresh BillingClient, replacing any earlier one in billingClient. This
        // activity is its PurchasesUpdatedListener, so every purchase result arrives in
        // onPurchasesUpdated. enablePendingPurchases lets the client report purchases that are not
        // yet paid.
        Logger.log(TAG, "结束 getRechargeSet...");
        // Build the billing client
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // start the connection after initializing the billing client
        startServiceConnection(() -> Logger.log(TAG, "Setup successful. Querying inventory."));
        Logger.log(TAG, "ReChargeSetActivity ProcessLogic Over");
    }

    //处理购买结果回调：根据 subscriptionMode 进行 acknowledge 或消耗操作
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        Logger.log(TAG, "执行 onPurchasesUpdated...");

        // A null result is logged and the callback ends without touching any purchase.
        if (billingResult == null) {
            Logger.log(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.log(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));

        String logMessage;
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (list != null) {
                    // BigDecimal.valueOf(currentPrice, 2) treats the price as an unscaled value
                    // with two decimals, so 1999 becomes 19.99 USD. It is logged once per OK
                    // callback, before the purchases are handled, using the price recorded when
                    // the flow was launched.
                    eventLogger.logPurchase(BigDecimal.valueOf(currentPrice, 2), Currency.getInstance("USD"));
                    // Every purchase in the list goes the same way, chosen by whichever grid was
                    // clicked last: subscriptions are acknowledged and one-time products are
                    // consumed. Both paths submit the order only after Play reports OK.
                    for (Purchase purchase : list) {
                        if (subscriptionMode)
                            //处理Subscriptions
                            handlePurchaseAcknowledge(purchase);
                        else
                            //处理InApp Purchase(Products)
                            handlePurchaseConsume(purchase);
                    }
                } else {
                    logMessage = "onPurchasesUpdated: null purchase list";
                    Logger.log(TAG, logMessage);
                }
                break;
            // Only logged. Nothing is consumed or submitted for an item that is already owned.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                logMessage = "onPurchasesUpdated: The user already owns this item";
                Logger.log(TAG, logMessage);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                logMessage = "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys.";
                Logger.log(TAG, logMessage);
                break;
            // A cancel shows the cancel toast and records a message through App.logMessage.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Logger.log(TAG, "isCancel");
                ToastUtil.show(getString(R.string.recharge_cancel));
                App.logMessage("充值页取消支付");
                break;
            case BillingClient.BillingResponseCode.ERROR:
                Logger.log(TAG, "isFailure");
                ToastUtil.show(getString(R.string.recharge_fail));
                break;
            // Other codes, such as SERVICE_DISCONNECTED, are ignored here without logging a branch
            // message.
            default:
                break;
        }

    }

    /**
     * Static accessors that read or write the given instance's fields directly. The anonymous
     * listeners further down use them.
     */
    public static BillingClient getBillingClient(ReChargeSetActivity instance) {
        return instance.billingClient;
    }

    public static String getCurrentSku(ReChargeSetActivity instance) {
        return instance.currentSku;
    }

    public static void setCurrentPrice(ReChargeSetActivity instance, int currentPrice) {
        instance.currentPrice = currentPrice;
    }

    /**
     * Runs from the consume callback. Only an OK result submits the order, with the purchase
     * token, order id, state, original JSON and signature, plus currentSku as it stands when the
     * callback runs. Other results are dropped with no log or toast.
     */
    private void handlePurchaseConsumed(Purchase purchase, BillingResult billingResult, String s) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger.log(TAG, "执行 handlePurchase Listener...");
            presenter.submitOrder(App.getTokenId(), purchase.getPurchaseToken(), purchase.getOrderId(),
                    getCurrentSku(this), purchase.getPurchaseState(), purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    //处理历史购买记录消耗的回调消息
    public static void onHisPurchaseConsumed(BillingResult billingResult, String s) {
        // Only the ERROR code takes the failure branch. Any other code is logged together with the
        // returned token.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR)
            Logger.log(TAG, "purchaseHisToken 消费失败");
        else
            Logger.log(TAG, "消费成功 purchaseHisToken: " + s);
    }

    //处理 querySkuDetailsAsync 回调消息
    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
        Logger.log(TAG, "执行 onSkuDetailsResponse...");
        // Logged and skipped on null. skuDetailsMap and the LiveData keep their previous contents.
        if (billingResult == null) {
            Logger.log(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        String logMessage;
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                // A null list replaces the LiveData value with an empty map. Lookups through
                // skuDetailsLiveData then see no details, although skuDetailsMap still keeps the
                // older entries.
                if (list == null) {
                    skuDetailsLiveData.setValue(Collections.emptyMap());
                    Logger.log(TAG, "onSkuDetailsResponse: Expected 0, Found null SkuDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                } else {
                    // queryPurchases sends an INAPP query and a SUBS query to this same listener.
                    // Each OK response adds its details to the shared map instead of replacing the
                    // other query's details.
                    for (SkuDetails skuDetails : list) {
                        Logger.log(TAG, "onSkuDetailsResponse getSku: " + skuDetails.getSku());
                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                    // The same map instance is set each time, so the LiveData ends up holding the
                    // union of both responses.
                    skuDetailsLiveData.setValue(skuDetailsMap);
                    int expectedSkuDetailsCount = 0;
                    if (skuDetailsMap.size() == expectedSkuDetailsCount)
                        Logger.log(TAG, "onSkuDetailsResponse: "
                                + "Found " + skuDetailsMap.size() + " SkuDetails");
                    else
                        Logger.log(TAG, "onSkuDetailsResponse: "
                                + "Expected " + expectedSkuDetailsCount + ", "
                                + "Found " + skuDetailsMap.size() + " SkuDetails. "
                                + "Check to see if the SKUs you requested are correctly published "
                                + "in the Google Play Console.");
                }
                break;
            // These failures are only logged. No retry or reconnect is started from here.
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                logMessage = "onSkuDetailsResponse: "
                        + responseCode
                        + " "
                        + debugMessage;
                Logger.log(TAG, logMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                logMessage = "onSkuDetailsResponse: "
                        + responseCode
                        + " "
                        + debugMessage;
                Logger.log(TAG, logMessage);
                break;
            // These response codes are not expected.
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            default:
                logMessage = "onSkuDetailsResponse: "
                        + responseCode
                        + " "
                        + debugMessage;
                Logger.log(TAG, logMessage);
                break;
        }

    }

    //处理 queryPurchaseHistoryAsync 回调，手动消耗历史购买记录
    private void onHisPurchasesQueried(BillingResult billingResult, List purchasesHistoryList) {
        if (purchasesHistoryList == null)
            Logger.log(TAG, "queryHisPurchases purchasesHistoryList is Null");
        else
            Logger.log(TAG, "queryHisPurchases purchasesHistoryList size:" + purchasesHistoryList.size());
        // Code 0 is BillingResponseCode.OK. Each history record is consumed by its token. The
        // record's original JSON fills consumeHisPurchase's orderId parameter, which only goes
        // into the log.
        if (billingResult.getResponseCode() == 0 && purchasesHistoryList != null) {
            Logger.log(TAG, "queryHisPurchases Response OK Code: " + billingResult.getResponseCode());
            for (PurchaseHistoryRecord purchase : (List<PurchaseHistoryRecord>) purchasesHistoryList)
                consumeHisPurchase(purchase.getPurchaseToken(), purchase.getOriginalJson());
        } else {
            Logger.log(TAG, "queryHisPurchases Response Code: " + billingResult.getResponseCode());
            //You already own this item. Please consume item first
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                queryHisPurchases();
        }
    }

    //处理 queryPurchasesAsync 回调，对未确认的订阅执行 acknowledge
    private void onSubPurchasesQueried(BillingResult billingResult, List Purchases) {
        // Only runs on code 0. Subscriptions that are PURCHASED and not yet acknowledged are
        // acknowledged. Pending ones are left alone, and any other code is ignored.
        if (billingResult.getResponseCode() == 0) {
            for (Purchase purchase: (List<Purchase>)Purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    if (!purchase.isAcknowledged())
                        acknowledgePurchase(purchase);
            }
        }
    }

    //acknowledge 回调处理
    private void handlePurchaseAcknowledged(Purchase purchase, BillingResult billingResult) {
        // Submits the same order fields as the consume path, but only when the acknowledgement
        // returned OK.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger.log(TAG, "执行 handlePurchase isAcknowledged Listener...");
            presenter.submitOrder(App.getTokenId(), purchase.getPurchaseToken(), purchase.getOrderId(),
                    getCurrentSku(this), purchase.getPurchaseState(), purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    @Override
    public void showLoading() {
        // Shows a dialog with the recharge-failure message. Its OK button has no listener and just
        // dismisses it.
        Logger.log(TAG, "执行 showRechargeFail...");
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.recharge_fail_message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Fills the adapters with the one-time and subscription items, shows the gift pack and then queries the billing details.
     *
     * @param data     one-time recharge items
     * @param sub_data subscription items and the gift pack
     */
    @Override
    public void showRechargeSets(List<RechargeSet.RechargeSetItem> data, List<RechargeSet.RechargeSetItem> sub_data) {
        Logger.log(TAG, "执行 showRechargeSet...");
        RechargeSet.RechargeSetItem selectedItem = null;
        // An item can be preselected through the extra_productid intent extra, matched against
        // commodityId.
        String productId = getIntent().getStringExtra("extra_productid");

        // With an id, the first matching item is marked selected. If nothing matches, no item in
        // data is marked, yet the adapter below still receives data.get(0) as its selection.
        // Without an id, the first item is marked. data must hold at least one item, since both
        // branches can read index 0.
        if (!TextUtils.isEmpty(productId)) {
            for (RechargeSet.RechargeSetItem p : data) {
                if (productId.equals(p.commodityId)) {
                    p.select = true;
                    selectedItem = p;
                    break;
                }
            }
        } else {
            data.get(0).select = true;
        }

        rechargeSetItems = data;
        // Splits sub_data: rechargeOrderType 4 becomes the gift pack, and every other type becomes
        // a subscription item. With several type-4 entries, the last one sets giftItem and the two
        // gift texts.
        for (var i = 0; i < sub_data.size(); i++) {
            if (sub_data.get(i).rechargeOrderType != 4)
                subItems.add(sub_data.get(i));
            else {
                giftItem = sub_data.get(i);
                couponDetailTv.setText(sub_data.get(i).beanNum + ResourceUtils.getString2(R.string.read_book_bean) + "+" + sub_data.get(i).couponNum + ResourceUtils.getString2(R.string.read_book_coupon));
                // rechargePrice is in hundredths: 1999 / 100f gives 19.99, which is inserted into
                // the recharge_price format.
                bookGiftBtn.setText(String.format(getContext().getResources().getString(R.string.recharge_price), "" +  sub_data.get(i).rechargePrice  / 100f));
            }
        }

        // Both adapters are created in initListeners, which must have run before this.
        rechargeSetAdapter.addData(rechargeSetItems);
        subAdapter.addData(subItems);
        if (selectedItem != null)
            rechargeSetAdapter.setSelectedItem(selectedItem);
        else
            rechargeSetAdapter.setSelectedItem(data.get(0));

        // The SKU lists are built from rechargeSetItems, subItems and giftItem, so this call must
        // stay after they are filled above.
        queryPurchases();
    }

    /**
     * Consumes a one-time purchase so it can be bought again, and its callback then submits the
     * order. Any state other than PURCHASED, such as PENDING, only shows the failure toast and is
     * neither consumed nor submitted.
     */
    public void handlePurchaseConsume(Purchase purchase) {
        Logger.log(TAG, "执行 handlePurchase value..." + purchase.getPurchaseState());
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Consume the purchase.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener consumeListener = (billingResult, s) -> {
                handlePurchaseConsumed(purchase, billingResult, s);
            };
            Logger.log(TAG, "执行 Start Google Consume...");
            billingClient.consumeAsync(consumeParams, consumeListener);
            Logger.log(TAG, "执行 End Google Consume...");
        } else {
            // Handle pending purchases
            ToastUtil.show(getString(R.string.recharge_fail));
        }
    }

    /**
     * Acknowledges a subscription purchase. The callback submits the order through the presenter
     * fetched by getPresenter and cast back to BookDetailPresenter. An already acknowledged
     * purchase is skipped with no submit, and a non-PURCHASED state shows the failure toast.
     */
    public void handlePurchaseAcknowledge(Purchase purchase) {
        Logger.log(TAG, "执行 handlePurchase value..." + purchase.getPurchaseState());
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                var acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Logger.log(TAG, "执行 handlePurchase isAcknowledged Listener...");
                        ((BookDetailPresenter) getPresenter(ReChargeSetActivity.this)).submitOrder(App.getTokenId(), purchase.getPurchaseToken(), purchase.getOrderId(),
                                getCurrentSku(ReChargeSetActivity.this), purchase.getPurchaseState(), purchase.getOriginalJson(), purchase.getSignature());
                    }
                };
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        } else {
            // Handle pending purchases
            ToastUtil.show(getString(R.string.recharge_fail));
        }
    }

    //手动消耗历史购买记录
    public void consumeHisPurchase(String purchaseHisToken, String orderId) {
        Logger.log(TAG, "消耗商品:purchaseHisToken："+ purchaseHisToken + "   orderId:" + orderId);
        // Consumes by token without checking purchase state. The result is only logged by
        // onHisPurchaseConsumed, and no order is submitted.
        ConsumeParams consumeHisParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseHisToken)
                .build();
        ConsumeResponseListener consumeHisListener = (billingResult, s) -> {
            onHisPurchaseConsumed(billingResult, s);
        };
        billingClient.consumeAsync(consumeHisParams,consumeHisListener);

    }

    public void recharge() {
        Logger.log(TAG, "执行 recharge...");
        // Guard for the LiveData field before any selected item is read.
        if (skuDetailsLiveData == null) {
            ToastUtil.show(R.string.recharge_unuse);
            return;
        }
        // The clicking adapter clears the other adapter's selection before calling here, so
        // normally only one of these is non-null. If both are, the one-time item is bought,
        // because that branch returns after launching.
        RechargeSet.RechargeSetItem rechargeSetItem = rechargeSetAdapter.getSelectedItem();
        RechargeSet.RechargeSetItem subItem = subAdapter.getSelectedItem();
        try {
            if (rechargeSetItem != null) {
                Logger.log(TAG, "准备进行单次购买操作...");
                Logger.log(TAG, "单次购买ID:" + rechargeSetItem.commodityId);
                // The price and SKU are recorded before launching, because onPurchasesUpdated and
                // the submit callbacks read them later.
                currentPrice = rechargeSetItem.rechargePrice;
                // The event value is the raw price in hundredths, widened to a double.
                eventLogger.logEvent("EVENT_NAME_INITIATED_CHECKOUT", rechargeSetItem.rechargePrice);
                Map<String, SkuDetails> mapsSkus = new HashMap<>();
                // Only logs every key and SKU currently known, which helps match commodityId
                // values against the returned details.
                for (Map.Entry<String, SkuDetails> data : skuDetailsLiveData.getValue().entrySet()) {
                    Logger.log(TAG,"key:" + data.getKey());
                    Logger.log(TAG,"Sku:" + data.getValue().getSku());
                }
                currentSku = skuDetailsLiveData.getValue().get(rechargeSetItem.commodityId).getSku();
                SkuDetails skuDetails = skuDetailsLiveData.getValue() == null ? null : skuDetailsLiveData.getValue().get(rechargeSetItem.commodityId);
                if (skuDetails == null) {
                    Logger.log(TAG, "Could not find SkuDetails to make purchase.");
                    return;
                }
                // launchBillingFlow shows Play's purchase sheet. The outcome arrives
                // asynchronously in onPurchasesUpdated.
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                billingClient.launchBillingFlow(this, purchaseParams);
                return;
            }
            if (subItem != null) {
                // Same steps as the one-time branch, using the subscription item's price and
                // commodityId.
                currentPrice = subItem.rechargePrice;
                eventLogger.logEvent("EVENT_NAME_INITIATED_CHECKOUT", subItem.rechargePrice);
                currentSku = skuDetailsLiveData.getValue().get(subItem.commodityId).getSku();
                SkuDetails skuDetails = skuDetailsLiveData.getValue() == null ? null : skuDetailsLiveData.getValue().get(subItem.commodityId);
                if (skuDetails == null) {
                    Logger.log(TAG, "Could not find SkuDetails to make purchase.");
                    return;
                }
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                billingClient.launchBillingFlow(this, purchaseParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getContext().getString(R.string.recharge_fail));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(TAG, "执行 onActivityResult...");
    }

    @Override
    public void initListeners() {

        Logger.log(TAG, "执行 initWidget...");
        // The default toolbar and its divider are hidden, so the layout's own gToolbar takes their
        // place.
        hideToolbar();

        hideLine();

        ScreenUtils.setTranslucent(this, 0, null);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gToolbar.getLayoutParams();

        // Pushes the custom toolbar below the status bar, because the translucent status bar lets
        // content draw underneath it.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
        gToolbar.setLayoutParams(layoutParams);


        // Each item gets 7dp of spacing on every side. The same Rect is reused for the
        // subscription grid.
        Rect rect = new Rect(DimenUtils.dpToPx(7), DimenUtils.dpToPx(7), DimenUtils.dpToPx(7), DimenUtils.dpToPx(7));
        shRechargeSet.addItemDecoration(new SpaceItemDecoration(rect));
        shRechargeSet.setLayoutManager(new GridLayoutManager(this, 2));
        rechargeSetAdapter = new RechargeSetAdapter() {
            @Override
            public void onItemClicked(View view, int position) {
                super.onItemClicked(view, position);
                // Set before recharge(), so a purchase that completes from this grid takes the
                // consume path.
                subscriptionMode = false;
                // Clears any subscription selection and redraws that grid, so only one grid shows
                // a selected item.
                if (subAdapter.getSelectedItem() != null) {
                    subAdapter.clearSelection();
                    subAdapter.notifyDataSetChanged();
                }
                Logger.log(TAG, "Click 单次购买充值按钮...");
                recharge();
            }
        };

        shRechargeSet.setAdapter(rechargeSetAdapter);

        contentNs.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top, the toolbar and status bar are fully transparent. Any scroll
                // offset gives both the solid colour.
                if (scrollY == 0) {
                    gToolbar.setBackgroundColor(EmojiFilter.withAlpha(getResources().getColor(R.color.color_0CC48E), 0.0f));
                    ScreenUtils.setStatusBarColor(ReChargeSetActivity.this, EmojiFilter.withAlpha(getResources().getColor(R.color.color_0CC48E), 0.0f));

                } else {
                    gToolbar.setBackgroundResource(R.color.color_0CC48E);
                    ScreenUtils.setStatusBarColor(ReChargeSetActivity.this, getResources().getColor(R.color.color_0CC48E));
                }
            }
        });

        shSub.addItemDecoration(new SpaceItemDecoration(rect));
        shSub.setLayoutManager(new GridLayoutManager(this, 2));
        

        subAdapter = new RechargeSetAdapter() {
            @Override
            public void onItemClicked(View view, int position) {
                super.onItemClicked(view, position);
                // Set before recharge(), so a purchase that completes from this grid takes the
                // acknowledge path.
                subscriptionMode = true;
                if (rechargeSetAdapter.getSelectedItem() != null) {
                    rechargeSetAdapter.clearSelection();
                    rechargeSetAdapter.notifyDataSetChanged();
                }
                Logger.log(TAG, "Click 包月购买充值按钮...");
                recharge();
            }
        };

        shSub.setAdapter(subAdapter);

        SpannableStringBuilder spb = new SpannableStringBuilder();
        // The offset is looked up in the raw string, while spb holds the text after
        // BookFormatUtil.formatText. The span positions therefore assume that formatting leaves
        // the address at the same index.
        int emailStart =  ResourceUtils.getString2(R.string.recharge_set_des).indexOf("help@mailhost.example");
        spb.append(BookFormatUtil.formatText(ResourceUtils.getString2(R.string.recharge_set_des)));

        ClickableSpan emailClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    // ACTION_SENDTO with a mailto URI opens a mail composer. If no app can handle
                    // it, the thrown exception is swallowed.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:help@mailhost.example"));
                    startActivity(intent);
                } catch (Exception e) {
                    // ignore exception
                }
            }
        };
        spb.setSpan(emailClick, emailStart, emailStart + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        rechargeDes.setText(spb);

        // The colour span is added after the first setText, so the text is set again below to show
        // both spans.
        spb.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), emailStart, emailStart + 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        rechargeDes.setMovementMethod(LinkMovementMethod.getInstance());
        rechargeDes.setText(spb);

        // 返回
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Repeats recharge()'s steps for the gift pack through the static helpers. It does not
        // change subscriptionMode, so the consume-or-acknowledge choice follows the last grid
        // click, which is consume if no grid was clicked.
        bookGiftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (skuDetailsLiveData == null) {
                     ToastUtil.show(R.string.recharge_unuse);
                     return;
                 }

                try {
                    Logger.log(TAG, "Click 大礼包购买充值按钮...");
                        // Without a gift item, the tap does nothing.
                        if (giftItem != null) {
                            setCurrentPrice(ReChargeSetActivity.this, giftItem.rechargePrice);
                            setCurrentSku(ReChargeSetActivity.this, skuDetailsLiveData.getValue().get(giftItem.commodityId).getSku());
                            SkuDetails skuDetails = skuDetailsLiveData.getValue() == null ? null : skuDetailsLiveData.getValue().get(giftItem.commodityId);
                        if (skuDetails == null) {
                            Logger.log(TAG, "Could not find SkuDetails to make purchase.");
                            return;
                        }
                        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                            getBillingClient(ReChargeSetActivity.this).launchBillingFlow(ReChargeSetActivity.this, purchaseParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getContext().getString(R.string.recharge_fail));
                }
            }
        });

        privacyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReChargeSetActivity.this, AdvertLinkActivity.class);
                intent.putExtra("advert_Link", "http://www.reader.example/Privacy.html");
                startActivity(intent);
            }
        });

        supPrivacyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReChargeSetActivity.this, AdvertLinkActivity.class);
                intent.putExtra("advert_Link", "http://www.reader.example/Order.html");
                startActivity(intent);
            }
        });
        // The banner image is shown whenever info exists for key 1. Tapping it opens the activity
        // link only when activityType is 1.
        final ActivityInfo activityInfo = ActivityInfoManager.getInstance().getActivityInfo(1);
        if (activityInfo != null) {
            hideLine();
            rechargeGift.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(activityInfo.activityImg)
                    .into(rechargeGift);
            if (activityInfo != null && activityInfo.activityType == 1) {
            rechargeGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReChargeSetActivity.this, AdvertLinkActivity.class);
                    intent.putExtra("advert_Link", activityInfo.activityLink);
                    startActivity(intent);
                }
            });
        }
        }
        Logger.log(TAG, "ReChargeSetActivity InitWidget Over");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the AppEventsLogger that recharge() and onPurchasesUpdated use for checkout and
        // purchase events.
        eventLogger = AppEventsLogger.newLogger(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "执行 onDestroy...");
        // The connection is ended only when the client reports ready. A client that was built but
        // never connected is left as it is.
        if (billingClient.isReady()) {
            Logger.log(TAG, "BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }

    }

    @Override
    public void hideLoading() {
        Logger.log(TAG, "执行 resultGoogleInPurchase...");
        // Posts a BuySuccessEvent on the default bus, then closes this screen.
        EventBus.getDefault().post(new BuySuccessEvent());
        ReChargeSetActivity.this.finish();
    }

    @Override
    public BookDetailPresenter createPresenter() {
        // The presenter is a RechargePresenter, typed as BookDetailPresenter for the MVP base
        // class.
        return new RechargePresenter();
    }

    public static String getTag() {
        return TAG;
    }

    public static BasePresenter getPresenter(ReChargeSetActivity instance) {
        // Casts the presenter to BasePresenter. The acknowledge callback casts it back to
        // BookDetailPresenter.
        return (BasePresenter) instance.presenter;
    }

    public static void setSubscriptionMode(ReChargeSetActivity instance, boolean subscriptionMode) {
        instance.subscriptionMode = subscriptionMode;
    }

    public static void setBillingReady(ReChargeSetActivity instance, boolean billingReady) {
        instance.billingReady = billingReady;
    }

    public static void setCurrentSku(ReChargeSetActivity instance, String currentSku) {
        instance.currentSku = currentSku;
    }

    /**
     * Connects the current billingClient. Only response code 0 (OK) sets billingReady and runs
     * executeOnSuccess. Any other setup code changes neither. A disconnect sets billingReady to
     * false without reconnecting, and the next queryPurchases call connects again.
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        Logger.log(TAG, "执行 startServiceConnection...");
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Logger.log(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    setBillingReady(ReChargeSetActivity.this, true);
                    if (executeOnSuccess != null)
                        executeOnSuccess.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.log(TAG, "Setup failed");
                setBillingReady(ReChargeSetActivity.this, false);
            }
        });
    }

    public void queryPurchases() {
        Logger.log(TAG, "执行 queryPurchases...");
        // If billing is not ready, it connects and then calls itself again from the success
        // callback. If setup never returns OK, no query is made.
        if (!billingReady) {
            startServiceConnection(() -> {
                Logger.log(TAG, "Setup successful. Querying inventory.");
                queryPurchases();
            });
        } else {
            Logger.log(TAG, "Start queryPurchases...");
            Logger.log(TAG, "Start review rechargeSetItemList...");
            // skuList collects the one-time and gift SKUs for the INAPP query. The list named
            // inAppskuList collects subscription SKUs for the SUBS query.
            List<String> skuList = new ArrayList<>();
            List<String> inAppskuList = new ArrayList<>();
            Logger.log(TAG, "look skuList size:" + skuList.size());
            Logger.log(TAG, "look rechargeSetItemList size:" + rechargeSetItems.size());
            for (int i = 0; i < rechargeSetItems.size(); i++) {
                Logger.log(TAG, "too too look :" + rechargeSetItems.get(i).commodityId);
                skuList.add(rechargeSetItems.get(i).commodityId);
            }

            // 没有大礼包时跳过
            if (giftItem != null) {
                Logger.log(TAG, "have too look :" + giftItem.commodityId);
                skuList.add(giftItem.commodityId);
            }

            Logger.log(TAG, "too look skuList size:" + skuList.size());

            Logger.log(TAG, "Start billingClient querySkuDetailsAsync INAPP...");
            //添加 INAPP 类型的SkuId
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(skuList).build(), this);

            for (int i = 0; i < subItems.size(); i++) {
                inAppskuList.add(subItems.get(i).commodityId);
            }
            Logger.log(TAG, "Start billingClient querySkuDetailsAsync SUBS...");
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(inAppskuList).build(), this);

            Logger.log(TAG, "End queryPurchases...");
            Logger.log(TAG, "Start queryHisPurchases...");
            // These start right after the detail queries are issued, without waiting for their
            // results: past INAPP purchases are consumed, and unacknowledged subscriptions are
            // acknowledged.
            queryHisPurchases();
            Logger.log(TAG, "Start querySubStatusPurchases...");
            querySubPurchases();

        }
    }

    /**
     * Lists the subscription purchases the user currently holds. onSubPurchasesQueried
     * acknowledges any that are still unacknowledged.
     */
    public final void querySubPurchases()
    {
        Logger.log(TAG, "querySubSatusPurchases Start.....");
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        //查询订阅类型的购买
                        .setProductType(BillingClient.SkuType.SUBS)
                        .build(),this::onSubPurchasesQueried);
    }

    /**
     * Queries INAPP purchase history and passes it to onHisPurchasesQueried, which consumes every
     * returned record by token.
     */
    public final void queryHisPurchases(){
        Logger.log(TAG, "queryHisPurchases Start.....");
        billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder()
                        .setProductType(BillingClient.SkuType.INAPP)
                        .build(), this::onHisPurchasesQueried);
    }

    /**
     * Acknowledges subscriptions found by querySubPurchases. Unlike handlePurchaseAcknowledge, a
     * non-PURCHASED state is ignored without a toast. The callback goes through
     * handlePurchaseAcknowledged, which submits the order on OK.
     */
    public void acknowledgePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                var acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
                    handlePurchaseAcknowledged(purchase, billingResult);
                };
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

}
