/*
 * Callback that, once a Product arrives, logs a generate_lead analytics event for the owning
 * adapter's activity. The event combines product parameters, the saved item's product reference,
 * the stored intent and intent level, and the tracker's common parameters. The Exception argument
 * is not read.
 */
package app.browse;

import android.os.Bundle;

import analytics.AnalyticsTracker;

import app.auth.ResultCallback;

import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;

public final class ProductLeadLogger implements ResultCallback {
	public final int intentLevel;
	public final String intent;
	public final SavedItem savedItem;
	public final ProspectorAdapter owner;
	
	@Override // app.auth.ResultCallback
	public final void onResult(Object obj, Exception e) {
		ProspectorAdapter adapter = owner;
		Product product = (Product) obj;
		androidx.fragment.app.FragmentActivity activity = adapter.activity;
		AnalyticsTracker tracker = new AnalyticsTracker(activity);
		// The reference string is null when the saved item has no product reference.
		String productRef = savedItem.getProduct() != null ? savedItem.getProduct().j() : null;
		Bundle bundle = new Bundle();
		tracker.addProductParams(bundle, product, productRef);
		bundle.putString("intent", intent);
		bundle.putInt("intent_level", intentLevel);
		tracker.addCommonParams(bundle);
		tracker.analytics.logEvent("generate_lead", bundle);
	}

	public ProductLeadLogger(ProspectorAdapter adapter, SavedItem savedItem, String str, int i) {
		this.owner = adapter;
		this.savedItem = savedItem;
		this.intent = str;
		this.intentLevel = i;
	}
}
