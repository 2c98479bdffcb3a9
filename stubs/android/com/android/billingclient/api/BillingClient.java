/*
 * Stand-in for Google Play Billing's com.android.billingclient.api.BillingClient (Billing 5.x API
 * with SkuDetails; no registry here serves the library). It answers unpaid: the connection and
 * the SKU queries succeed, but every purchase flow ends as cancelled and nothing is owned. Only a
 * test's own call of approveNextPurchaseForTest() lets the NEXT purchase flow go through; the
 * purchase is then owned until consumed. Results arrive on the main looper, as Play delivers them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final int DISCONNECTED = 0, CONNECTING = 1, CONNECTED = 2, CLOSED = 3;

    /** The store's side, shared by every client of the process: owned purchases by token, history. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    /**
     * These static fields live only as long as the process, while Google Play keeps a user's
     * purchases with the account across restarts and installs.
     */
    private static final List<Purchase> history = new ArrayList<>();
    private static boolean nextPurchaseGoesThrough;
    private static int orderCount;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;

    /** For tests only: the next purchase flow ends with a purchase of its SKU instead of a cancel. */
    public static synchronized void approveNextPurchaseForTest() {
        nextPurchaseGoesThrough = true;
    }

    /** For tests only: forgets every purchase made through approveNextPurchaseForTest(). */
    public static synchronized void resetForTest() {
        nextPurchaseGoesThrough = false;
        owned.clear();
        history.clear();
    }

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        if (state == CONNECTED) {
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        } else if (state == CONNECTING) {
            stateListener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client is already in the process of connecting to billing service."));
        } else if (state == CLOSED) {
            stateListener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance."));
        } else {
            state = CONNECTING;
            // Setup always succeeds one main-looper post later. Nothing here ever calls
            // onBillingServiceDisconnected, which the library calls when its service connection
            // drops.
            main.post(() -> {
                if (state != CONNECTING) {
                    return;
                }
                state = CONNECTED;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            });
        }
    }

    public void endConnection() {
        state = CLOSED;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        if (!isReady()) {
            main.post(() -> detailsListener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        // Every requested SKU gets details holding only productId, type and title, with no price,
        // while Play omits SKUs that are not set up for the app.
        for (String sku : params.getSkusList()) {
            try {
                details.add(new SkuDetails(new JSONObject().put("productId", sku)
                        .put("type", params.getSkuType()).put("title", sku).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return disconnected();
        }
        // The activity is not used and no purchase screen opens, where the library shows Google
        // Play's purchase dialog over it.
        final SkuDetails details = params.getSkuDetails();
        final Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = nextPurchaseGoesThrough ? buy(details) : null;
            nextPurchaseGoesThrough = false;
        }
        main.post(() -> {
            if (purchase == null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED,
                        "No purchase is made outside tests."), null);
            } else if (purchase.getPurchaseToken().isEmpty()) {
                listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED,
                        "Item is already owned."), null);
            } else {
                List<Purchase> list = new ArrayList<>();
                list.add(purchase);
                listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener consumeListener) {
        final String token = params.getPurchaseToken();
        final BillingResult answer;
        synchronized (BillingClient.class) {
            answer = !isReady() ? disconnected() : owned.remove(token) != null
                    ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
        }
        main.post(() -> consumeListener.onConsumeResponse(answer, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener ackListener) {
        final BillingResult answer;
        synchronized (BillingClient.class) {
            // A purchase stays owned here however long it goes unacknowledged, while Google Play
            // refunds and revokes one left unacknowledged for three days.
            Purchase purchase = owned.get(params.getPurchaseToken());
            if (!isReady()) {
                answer = disconnected();
            } else if (purchase == null) {
                answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.");
            } else {
                owned.put(purchase.getPurchaseToken(), purchase.acknowledged());
                answer = result(BillingResponseCode.OK, "");
            }
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(answer));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener purchasesListener) {
        final List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned.values()) {
                if (purchase.getType().equals(params.getProductType())) {
                    list.add(purchase);
                }
            }
        }
        final BillingResult answer = isReady() ? result(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> purchasesListener.onQueryPurchasesResponse(answer, list));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params,
                                          final PurchaseHistoryResponseListener historyListener) {
        final List<PurchaseHistoryRecord> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            // Every past purchase of the type is listed, where the library returns only the most
            // recent purchase for each SKU.
            for (Purchase purchase : history) {
                if (purchase.getType().equals(params.getProductType())) {
                    list.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
                }
            }
        }
        final boolean ready = isReady();
        final BillingResult answer = ready ? result(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> historyListener.onPurchaseHistoryResponse(answer, ready ? list : null));
    }

    /** A purchase of the SKU, owned from now on; an empty token stands for "already owned". */
    private Purchase buy(SkuDetails details) {
        for (Purchase purchase : owned.values()) {
            if (purchase.getSkus().contains(details.getSku())) {
                return new Purchase("{\"purchaseToken\":\"\"}", "");
            }
        }
        try {
            String json = new JSONObject()
                    .put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", ++orderCount))
                    .put("packageName", context.getPackageName())
                    .put("productId", details.getSku())
                    .put("type", details.getType())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("quantity", 1)
                    .put("acknowledged", false)
                    .toString();
            Purchase purchase = new Purchase(json, sign(json));
            owned.put(purchase.getPurchaseToken(), purchase);
            history.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's signature: a digest of the purchase data, not a key signature. */
    static String sign(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }
}
