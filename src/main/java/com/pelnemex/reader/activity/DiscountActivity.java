/*
 * Presents a single discounted monthly offer and sells it through Google Play Billing. onRetry
 * asks the presenter for recharge data and connects a new BillingClient. The presenter answers
 * through showRechargeSets, which picks the discount item, shows its price and requests SKU
 * details for every listed item; the responses are stored by SKU in skuDetailsLiveData. A tap on
 * either purchase view launches the billing flow for the discount item's SKU, and Play reports the
 * outcome to onPurchasesUpdated, which hands each purchase to handlePurchase to be acknowledged or
 * consumed before the order is submitted to the presenter. billingClient, setupDone, discountItem,
 * skuJson and checkoutPrice are shared across these callbacks, so a purchase can start only after
 * both the recharge data and the SKU details have arrived.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;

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
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.RechargeSet;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.MvpActivity;

import app.presenter.RechargePresenter;

import contract.BookDetailPresenter;
import contract.RechargeView;

import screen.ScreenUtils;

import util.BookFormatUtil;
import util.EmojiFilter;
import util.Logger;
import util.ResourceUtils;
import util.ToastUtil;

/**
 * The activity is both the purchase listener given to the BillingClient and the callback for both
 * SKU detail queries, so every billing answer for this screen comes back through its own methods.
 */
public class DiscountActivity extends MvpActivity<BookDetailPresenter> implements RechargeView,
        PurchasesUpdatedListener, SkuDetailsResponseListener {

    @BindView(R.id.eight_discount_price)
    public TextView discountPrice;
    @BindView(R.id.text_price)
    public TextView priceTv;
    @BindView(R.id.purchase_btn)
    public TextView purchaseBtn;
    @BindView(R.id.purchase_discount_tv)
    public TextView purchaseTv;
    @BindView(R.id.discount_charge_back)
    public ImageView discountBackBtn;
    @BindView(R.id.privacy_txt)
    public TextView privacyTxt;
    @BindView(R.id.sup_privacy_txt)
    public TextView supPrivacyTxt;
    @BindView(R.id.discount_rule_txt)
    public TextView disountRuleTxt;
    @BindView(R.id.g_toolbar)
    public View gToolbar;
    @BindView(R.id.need)
    public NestedScrollView scroll;

    /**
     * A secondary item whose rechargeOrderType equals this value becomes discountItem in
     * showRechargeSets.
     */
    public final int discountOrderType = 5;

    /**
     * Secondary list from the presenter; querySkuDetails sends items of rechargeOrderType 4 to the
     * in-app query and every other item to the subscription query.
     */
    public List<RechargeSet.RechargeSetItem> secondaryItems;
    public AppEventsLogger analyticsTracker;
    /**
     * Stays null until showRechargeSets finds a matching item; while it is null the price is not
     * shown and a purchase tap does nothing.
     */
    public RechargeSet.RechargeSetItem discountItem = null;
    public static final String TAG = DiscountActivity.class.getSimpleName();

    /**
     * Set in launchBillingFlow to the SKU id (not JSON) of the product being bought, and sent with
     * the order in handlePurchase.
     */
    public String skuJson;
    /**
     * Primary list from the presenter; every item's commodityId is queried as an in-app product.
     */
    public List<RechargeSet.RechargeSetItem> primaryItems;
    public BillingClient billingClient;
    /**
     * Set true only when setup reports code 0, and reset to false on disconnect, so
     * querySkuDetails knows whether it must connect first.
     */
    public boolean setupDone;
    /**
     * Price of the last started checkout, in the same units as rechargePrice: 1200 is shown as
     * 12.0 and later logged as a purchase of 12.00 USD.
     */
    public int checkoutPrice = 0;

    /**
     * Maps SKU id to its details; the value stays null until the first OK SKU response, and
     * launchBillingFlow reads it to find the product to buy.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_discount;
    }

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    @Override
    public void initListeners() {
        hideToolbar();
        hideLine();
        // The status bar is made translucent so the content draws under it, and the toolbar is
        // then pushed down by the status bar height so it sits just below it; the cast needs
        // gToolbar's parent to be a FrameLayout.
        ScreenUtils.setTranslucent(this, 0 ,
                null);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gToolbar.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this) ;
        gToolbar.setLayoutParams(layoutParams);
        // Both the button and the discount text start the same purchase.
        purchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBillingFlow();
            }
        });
        discountBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        purchaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchBillingFlow();
            }
        });

        privacyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address goes to AdvertLinkActivity through the "advert_Link" extra.
                Intent i = new Intent(DiscountActivity.this, AdvertLinkActivity.class);
                i.putExtra("advert_Link", "http://www.reader-site.example/Privacy.html");
                startActivity(i);
            }
        });
        supPrivacyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DiscountActivity.this, AdvertLinkActivity.class);
                i.putExtra("advert_Link", "http://www.reader-site.example/Order.html");
                startActivity(i);
            }
        });
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Toolbar and status bar are transparent at the top, solid once scrolled
                if (scrollY == 0) {
                    // Alpha 0 keeps the same colour but fully transparent, so at the top the
                    // header shows the content behind it.
                    gToolbar.setBackgroundColor(EmojiFilter.withAlpha(getResources().getColor(R.color.color_0CC48E), 0));
                    ScreenUtils.setStatusBarColor(DiscountActivity.this, EmojiFilter.withAlpha(
                            getResources().getColor(R.color.color_0CC48E), 0));
                } else {
                    gToolbar.setBackgroundColor(getResources().getColor(R.color.color_0CC48E));
                    ScreenUtils.setStatusBarColor(DiscountActivity.this, getResources().getColor(R.color.color_0CC48E));
                }
            }
        });
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The offset is found in the unformatted string, so the span matches the address only if
        // formatText leaves the text before it unchanged; if the address is absent, indexOf gives
        // -1 and setSpan rejects the range.
        int indexEmail = ResourceUtils.getString2(R.string.discount_rule_detail_txt).indexOf("contact@novel-help.example");
        builder.append(BookFormatUtil.formatText(ResourceUtils.getString2(R.string.discount_rule_detail_txt)));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Any failure to start a mail app, such as having none installed, is swallowed, so
                // the tap then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:contact@novel-help.example")); // only email apps should handle this
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        };
        builder.setSpan(clickableSpan, indexEmail, indexEmail + "contact@novel-help.example".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        disountRuleTxt.setText(builder);
        // The link is coloured blue over the same range as the clickable span.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        builder.setSpan(foregroundColorSpan, indexEmail, indexEmail + "contact@novel-help.example".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        disountRuleTxt.setMovementMethod(LinkMovementMethod.getInstance());
        disountRuleTxt.setText(builder);
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
        // Guards against a null result despite the annotation, so no code is read from it.
        if (billingResult == null) {
            Logger.log(TAG, "onSkuDetailsResponse: null BillingResult");
            return;
        }
        String responseString = String.valueOf(billingResult.getResponseCode()) + " "
                + billingResult.getDebugMessage();

        // Codes follow BillingClient.BillingResponseCode: 0 is OK and the others are failures.
        switch (billingResult.getResponseCode()) {
            case 0: // OK
                Logger.log(TAG, "onSkuDetailsResponse: " + responseString);
                if (skuDetailsList == null) {
                    // An OK answer without a list still publishes an empty map, so
                    // launchBillingFlow finds no SKU and returns.
                    skuDetailsLiveData.setValue(Collections.<String, SkuDetails>emptyMap());
                    Logger.log(TAG, "onSkuDetailsResponse: "
                            + "Expected " + 0 + ", "
                            + "Found null SkuDetails. "
                            + "Check to see if the SKUs you requested are correctly published "
                            + "in the Google Play Console.");
                } else {
                    // Keyed by SKU id so launchBillingFlow can look up the discount item's
                    // commodityId. Each response replaces the whole map, so after the two queries
                    // the map holds only the SKUs of whichever answer arrived last.
                    Map<String, SkuDetails> newSkuDetailsMap = new HashMap<String, SkuDetails>();
                    for (SkuDetails skuDetails : skuDetailsList) {
                        newSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }
                    skuDetailsLiveData.setValue(newSkuDetailsMap);
                    // Because expected is fixed at 0, the "Found" message appears only for an
                    // empty list; any found details take the mismatch message.
                    int expected = 0;
                    int found = newSkuDetailsMap.size();
                    String result;
                    if (expected == found) {
                        result = "onSkuDetailsResponse: "
                                + "Found " + found + " SkuDetails";
                    } else {
                        result = "onSkuDetailsResponse: "
                                + "Expected " + expected + ", Found " + found + " SkuDetails. "
                                + "Check to see if the SKUs you requested are correctly published "
                                + "in the Google Play Console.";
                    }
                    Logger.log(TAG, result);
                }
                break;
            // Failure codes are only logged; the stored map is left as it was.
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseString);
                break;
            case 7:
            case 8:
            default:
                Logger.log(TAG, "onSkuDetailsResponse: " + responseString);
        }
    }

    @Override
    public void showRechargeSets(List<RechargeSet.RechargeSetItem> rechargeSets, List<RechargeSet.RechargeSetItem> rechargeSet) {
        // Null entries are skipped and the last matching item wins; for types [4, 5, 5] the second
        // type-5 item becomes discountItem.
        for (int i = 0; i < rechargeSet.size(); i++) {
            if (rechargeSet.get(i) != null && rechargeSet.get(i).rechargeOrderType == discountOrderType) {
                discountItem = rechargeSet.get(i);
            }
        }
        // Both lists must be stored before querySkuDetails, which reads them to build the SKU
        // lists.
        primaryItems = rechargeSets;
        secondaryItems = rechargeSet;
        querySkuDetails();
        // rechargePrice is divided by 100, so 1200 is shown as "12.0" in the formatted price,
        // followed by the "/月" suffix.
        // Without a discount item there is no price to show (reading it threw).
        if (discountItem != null) {
            discountPrice.setText(String.format(getContext().getResources().getString(R.string.recharge_price), discountItem.rechargePrice / 100F + "") + "/月");
            priceTv.setText(String.format(getContext().getResources().getString(R.string.recharge_price), discountItem.rechargePrice / 100F + "")+ "/月");
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // The presenter loads with the current token, and its answer arrives later through
        // showRechargeSets.
        String token = App.getTokenId();
        presenter.loadDetail(token);
        // A new client is built on each retry with this activity as its purchase listener; pending
        // purchases must be enabled before build.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // The setup callback only logs; the SKU query itself is started from showRechargeSets.
        startBillingConnection(new Runnable() {
            @Override
            public void run() {
                Logger.log(TAG, "Setup successful. Querying inventory.");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only purchases in state 1 are finished; any other state shows the failure toast. Depending
     * on isAcknowledged(), the purchase is either acknowledged or consumed. The order goes to the presenter
     * only after that call reports 0, so a failed acknowledge or consume submits nothing.
     */
    public void handlePurchase(Purchase purchase) {
        // 1 = purchased
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                // The purchase token identifies this purchase to Play for both acknowledge and
                // consume.
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                if (billingResult.getResponseCode() == 0) {
                                    // Grant entitlement to the user and enable features for that entitlement.
                                    Logger.log(TAG, "执行 handlePurchase Listener...");
                                    // Runs asynchronously when Play answers; skuJson is whatever
                                    // launchBillingFlow last stored.
                                    presenter.submitOrder(App.getTokenId(),
                                            purchase.getPurchaseToken(), purchase.getOrderId(),skuJson,
                                            purchase.getPurchaseState(),purchase.getOriginalJson(),purchase.getSignature());
                                }
                            }
                        };

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            } else {
                // An already acknowledged purchase is consumed instead, and the order is submitted
                // only once the consume reports 0.
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                ConsumeResponseListener consumeListener = (billingResult, outToken) -> {
                    if (billingResult.getResponseCode() == 0) {
                        // Handle the success of the consume operation.
                        presenter.submitOrder(App.getTokenId(),
                                purchase.getPurchaseToken(), purchase.getOrderId(),skuJson,
                                purchase.getPurchaseState(),purchase.getOriginalJson(),purchase.getSignature());
                    }
                };
                billingClient.consumeAsync(consumeParams, consumeListener);
            }
        } else {
            // A pending or unknown state ends here with the failure toast, and nothing is
            // submitted.
            ToastUtil.show(getString(R.string.recharge_fail));
        }
    }

    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }

    /**
     * Queries SKU details, connecting to billing first if needed.
     */

    public void querySkuDetails() {
        // When not connected, the method connects and then calls itself again from the setup
        // callback, so the query runs once setup succeeds.
        if (setupDone) {
            List<String> skuGet = new ArrayList<>();
            List<String> skuSub = new ArrayList<>();
            // Every primary item is queried as an in-app product.
            for (int i = 0; i < primaryItems.size(); i++) {
                skuGet.add(primaryItems.get(i).commodityId);
            }
            // Secondary items of rechargeOrderType 4 are in-app products and all others are
            // subscriptions; for secondary types [4, 5], the type-5 discount item is queried with
            // type "subs".
            for (int j = 0; j < secondaryItems.size(); j++) {
                if (secondaryItems.get(j).rechargeOrderType == 4) {
                    skuGet.add(secondaryItems.get(j).commodityId);
                } else {
                    skuSub.add(secondaryItems.get(j).commodityId);
                }
            }
            SkuDetailsParams skuGetParams = SkuDetailsParams.newBuilder()
                    .setType("inapp")
                    .setSkusList(skuGet)
                    .build();

            SkuDetailsParams skuSubParams = SkuDetailsParams.newBuilder()
                    .setType("subs")
                    .setSkusList(skuSub)
                    .build();

            // Query in-app products and subscriptions
            billingClient.querySkuDetailsAsync(skuGetParams, this);
            // Both queries report to onSkuDetailsResponse, in whichever order Play answers.
            billingClient.querySkuDetailsAsync(skuSubParams, this);
        } else {
            startBillingConnection(new Runnable() {
                @Override
                public void run() {
                    Logger.log(TAG, "Setup successful. Querying inventory.");
                    querySkuDetails();
                }
            });
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any purchase can start, because launchBillingFlow and onPurchasesUpdated
        // both log through this logger.
        analyticsTracker = AppEventsLogger.newLogger(getContext());
    }

    /**
     * launchBillingFlow Method, START PAYMENT
     */
    public void launchBillingFlow() {
        try {
            if (discountItem != null) {
                // Stored for onPurchasesUpdated, which logs the purchase value once Play answers.
                checkoutPrice = discountItem.rechargePrice;
                // The raw price is logged as the event value, for example 1200 rather than 12.
                analyticsTracker.logEvent("EVENT_NAME_INITIATED_CHECKOUT", checkoutPrice);
                SkuDetails skuDetails = null;
                if (skuDetailsLiveData.getValue() != null) {
                    // The SKU is looked up by the item's commodityId, which must equal a SKU id
                    // returned by the queries.
                    skuDetails = skuDetailsLiveData.getValue().get(discountItem.commodityId);
                }

                if (skuDetails == null) {
                    Logger.log(TAG, "Could not find SkuDetails to make purchase.");
                    return;
                }
                // Read after the null check (read before it, a missing SKU threw).
                skuJson = skuDetails.getSku();

                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();
                // The result comes back asynchronously through onPurchasesUpdated.
                billingClient.launchBillingFlow(this, params);
            }

        } catch (Exception e) {
            // Any exception in the steps above ends with the failure toast instead of reaching the
            // caller.
            e.printStackTrace();
            ToastUtil.show(getContext().getString(R.string.recharge_fail));
        }
    }

    /**
     * The callback runs only when setup reports 0; any other result leaves setupDone false and the
     * callback is dropped.
     */
    public void startBillingConnection(final Runnable onSetupFinished) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.log(TAG, "Setup finished. Response code: " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    setupDone = true;
                    if (onSetupFinished != null) {
                        onSetupFinished.run();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next querySkuDetails reconnect before querying.
                setupDone = false;
            }
        });
    }

    @Override
    public BookDetailPresenter createPresenter() {
        return new RechargePresenter();
    }


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult purchaseResult,
                   @Nullable List<Purchase> purchases) {
        if (purchaseResult == null) {
            Logger.log(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int r = purchaseResult.getResponseCode();
        String msg = purchaseResult.getDebugMessage();
        Logger.log(TAG, String.format("onPurchasesUpdated: %s %s", r, msg));
        switch (r) {
            case 0: // OK
                if (purchases == null) {
                    Logger.log(TAG, "onPurchasesUpdated: null purchase list");
                    return;
                } else {
                    // BigDecimal.valueOf(1200, 2) is 12.00, and it is logged once per update,
                    // however many purchases the list holds.
                    analyticsTracker.logPurchase(BigDecimal.valueOf(checkoutPrice, 2), Currency.getInstance("USD"));
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
                break;
            // Only cancel and error show a toast; other codes such as 2, 3, 4, 8 and -1 are just
            // logged above.
            case 1: // user canceled
                Logger.log(TAG, "isCancel");
                ToastUtil.show(getString(R.string.recharge_cancel));
                App.logMessage("充值页取消支付");
                break;
            case 7: // item already owned
                Logger.log(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case 5: // developer error
                Logger.log(TAG, "onPurchasesUpdated: Developer error means that Google Play "
                        + "does not recognize the configuration. If you are just getting started, "
                        + "make sure you have configured the application correctly in the "
                        + "Google Play Console. The SKU product ID must match and the APK you "
                        + "are using must be signed with release keys."
                );
                break;
            case 6: // error
                Logger.log(TAG, "isFailure");
                ToastUtil.show(getString(R.string.recharge_fail));
                break;
        }
    }

}
