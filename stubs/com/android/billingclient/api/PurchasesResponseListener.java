// Stand-in for the Google Play Billing Library 4 client API (com.android.billingclient.api):
// Google Play's billing service can't be reached here. See BillingClient for how it answers.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
