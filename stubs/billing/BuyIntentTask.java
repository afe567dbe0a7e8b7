// Stand-in for Play Billing's buy-intent request (extra-params API): asks the stand-in store to run the purchase flow.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class BuyIntentTask implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final SkuDetails skuDetails;
    private final String type;

    public BuyIntentTask(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String type,
            BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.buy(skuDetails, type);
    }
}
