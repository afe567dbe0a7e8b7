// Stand-in for Play Billing's BillingClientStateListener (renamed package the app imports).
package billing;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
