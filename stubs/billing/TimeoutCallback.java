// Stand-in for Play Billing's request-timeout callback: tells the waiting listener the service timed out.
package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Collections;

/**
 * Reports SERVICE_TIMEOUT to whichever listener it holds; a purchases listener also gets an empty
 * list.
 */
public class TimeoutCallback implements Runnable {
    private final Object listener;

    public TimeoutCallback(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    public TimeoutCallback(PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener instanceof PurchasesResponseListener) {
            ((PurchasesResponseListener) listener).onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, Collections.emptyList());
        } else {
            ((AcknowledgePurchaseResponseListener) listener).onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT);
        }
    }
}
