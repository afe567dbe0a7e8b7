// Stand-in for Play Billing's AcknowledgePurchaseParams (renamed package; field as the app sets it).
package billing;

public class AcknowledgePurchaseParams {
    public String purchaseToken;
}
