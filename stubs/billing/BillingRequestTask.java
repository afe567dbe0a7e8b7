// Stand-in for two Play Billing requests the app builds under one name: acknowledging a purchase, and the
// buy intent of the older API. Both are answered by the stand-in store.
package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class BillingRequestTask implements Callable<Object> {
    private final BillingClientImpl client;
    private final AcknowledgePurchaseParams params;
    private final AcknowledgePurchaseResponseListener listener;
    private final SkuDetails skuDetails;
    private final String type;

    public BillingRequestTask(BillingClientImpl client, AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.skuDetails = null;
        this.type = null;
    }

    public BillingRequestTask(BillingClientImpl client, SkuDetails skuDetails, String type) {
        this.client = client;
        this.params = null;
        this.listener = null;
        this.skuDetails = skuDetails;
        this.type = type;
    }

    @Override
    public Object call() {
        if (skuDetails != null) {
            return client.buy(skuDetails, type);
        }
        BillingResult result = BillingClientImpl.acknowledge(params.purchaseToken) ? BillingResults.OK : BillingResults.ITEM_NOT_OWNED;
        client.c.post(() -> listener.onAcknowledgePurchaseResponse(result));
        return null;
    }
}
