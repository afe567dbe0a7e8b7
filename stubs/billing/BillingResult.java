// Stand-in for Play Billing's BillingResult under the renamed package the app imports (one type with com.android.billingclient.api.BillingResult).
package billing;

public class BillingResult extends com.android.billingclient.api.BillingResult {
    public BillingResult() {
    }

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
