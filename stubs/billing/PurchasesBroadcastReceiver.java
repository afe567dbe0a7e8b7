// Stand-in for Play Billing's receiver of the store's PURCHASES_UPDATED broadcast.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Always passes null purchases; Play Billing parses them from the intent's extras.
 */
public class PurchasesBroadcastReceiver extends BroadcastReceiver {
    public boolean registered;
    public androidx.appcompat.widget.m_2 manager;
    private final PurchasesUpdatedListener listener;

    public PurchasesBroadcastReceiver(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("RESPONSE_CODE", 6);
        listener.onPurchasesUpdated(new BillingResult(code, ""), null);
    }
}
