// Stand-in for the Google Play Billing Library 4 client API (com.android.billingclient.api):
// Google Play's billing service can't be reached here. See BillingClient for how it answers.
package com.android.billingclient.api;

public final class BillingResult {

    private int responseCode;
    private String debugMessage = "";

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static final class Builder {

        private int responseCode;
        private String debugMessage = "";

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            this.debugMessage = debugMessage;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            result.debugMessage = debugMessage;
            return result;
        }
    }
}
