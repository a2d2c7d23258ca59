// Stand-in for the Google Play Billing Library 4 client API (com.android.billingclient.api):
// Google Play's billing service can't be reached here. See BillingClient for how it answers.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
