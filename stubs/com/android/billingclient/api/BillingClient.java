// Stand-in for the Google Play Billing Library 4 client API (com.android.billingclient.api):
// Google Play's billing service can't be reached here. The stand-in answers as a store that lists
// three subscriptions at the prices in PRICES and where this user owns nothing: a billing flow ends
// with USER_CANCELED, unless a test called allowNextPurchase() first, then that flow ends in a
// purchase that is owned from then on. Every callback is posted to the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The store state, meaning the owned purchases and the allowNext flag, is static, so every client
 * built in the process sees the same purchases, and tests reset it with clearOwnedPurchases.
 */
public class BillingClient {

    private static final Map<String, String> PRICES = new LinkedHashMap<>();

    static {
        PRICES.put("subscribe.week.0_99", "$0.99");
        PRICES.put("subscription.month.4.99", "$4.99");
        PRICES.put("subscription.year.30.99", "$30.99");
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean allowNext;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test-only: the next billing flow ends in a purchase, owned from then on. */
    public static synchronized void allowNextPurchase() {
        allowNext = true;
    }

    /** Test-only: empties the owned purchases and clears allowNextPurchase(). */
    public static synchronized void clearOwnedPurchases() {
        owned.clear();
        allowNext = false;
    }

    /**
     * Always reports OK and never calls onBillingServiceDisconnected; the other methods here
     * answer without a connection, unlike the library, which answers SERVICE_DISCONNECTED until
     * setup has finished.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<>();
        if (SkuType.SUBS.equals(params.getSkuType())) {
            for (String sku : params.getSkusList()) {
                String price = PRICES.get(sku);
                if (price == null) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject()
                            .put("productId", sku)
                            .put("type", SkuType.SUBS)
                            .put("price", price);
                    found.add(new SkuDetails(json.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result(BillingResponseCode.OK), found);
            }
        });
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>();
        if (SkuType.SUBS.equals(skuType)) {
            synchronized (BillingClient.class) {
                purchases.addAll(owned);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases);
            }
        });
    }

    /**
     * Ignores the activity and shows no purchase screen.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails skuDetails = params.getSkuDetails();
        if (skuDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR);
        }
        final Purchase purchase;
        synchronized (BillingClient.class) {
            if (allowNext) {
                allowNext = false;
                purchase = new Purchase(skuDetails.getSku(), Purchase.PurchaseState.PURCHASED,
                        UUID.randomUUID().toString(), false);
            } else {
                purchase = null;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) {
                    synchronized (BillingClient.class) {
                        owned.add(purchase);
                    }
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK),
                            Collections.singletonList(purchase));
                } else {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                }
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            for (int i = 0; i < owned.size(); i++) {
                Purchase p = owned.get(i);
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
                    owned.set(i, new Purchase(p.getSkus().get(0), p.getPurchaseState(), p.getPurchaseToken(), true));
                    code = BillingResponseCode.OK;
                }
            }
        }
        final BillingResult billingResult = result(code);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(billingResult);
            }
        });
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build();
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the library's build() throws IllegalArgumentException when this was
         * not called, which this stub's build() does not check.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * Lacks the library's negative codes (SERVICE_TIMEOUT, FEATURE_NOT_SUPPORTED,
     * SERVICE_DISCONNECTED).
     */
    public static final class BillingResponseCode {

        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /**
     * Has only SUBS, unlike the library, which also defines INAPP; queries of any other type give
     * empty lists here.
     */
    public static final class SkuType {

        public static final String SUBS = "subs";

        private SkuType() {
        }
    }
}
