// Stand-in for Play Billing's BillingFlowParams (renamed package; fields as the app sets them).
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class BillingFlowParams {
    public boolean hasSkuPackageName;
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;
    public String oldSkuPurchaseToken;
    public int replaceSkusProrationMode;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean vrPurchaseFlow;
}
