// Stand-in for Play Billing's BillingResult (the code also names it billing.BillingResult, which extends this): a response code and debug message.
package com.android.billingclient.api;

public class BillingResult {
    public int responseCode;
    public String debugMessage = "";

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
