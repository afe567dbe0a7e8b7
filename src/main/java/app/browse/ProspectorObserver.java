/*
 * Feeds Firestore results and LiveData changes into a ProspectorAdapter. onSnapshot turns each
 * document of a query into an Offer, adds the usable ones, looks up every retailer now known, and
 * rebuilds the list. onChanged branches on kind: 0 handles a ReportComparison for the current
 * expedition, 1 reacts to a newly selected string, and any other kind hands a URL to
 * handleBrowserUrl. All paths work on the shared adapter state and its view model.
 */
package app.browse;

import androidx.lifecycle.Observer;

import logging.AppLogger;

import com.zalvaza.tordera.models.Image;
import com.zalvaza.tordera.models.Offer;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.ReportComparison;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Iterator;

import json.JsonPrinter;

import tasks.SuccessListener;

public final class ProspectorObserver implements Observer, SuccessListener {

	public final ProspectorAdapter owner;
	public final int kind;


	@Override
	public final void onSnapshot(Object data) {
		ProspectorAdapter adapter2 = owner;
        QuerySnapshot querySnapshot = (QuerySnapshot) data;
        Iterator<DocumentSnapshot> it = querySnapshot.getDocuments().iterator();
        while (it.hasNext()) {
            DocumentSnapshot snapshot = it.next();
            // A document that fails to convert is logged and skipped, so one bad offer does not
            // stop the rest.
            try {
                Offer offer = snapshot.toObject(Offer.class);
                // Offers with no retailer, or whose retailer's h() equals www, are dropped.
                if (offer.getRetailer() != null && !offer.getRetailer().h().equals("www")) {
                    offer.setRefPath(snapshot.getReference().j());
                    adapter2.addOffer(offer);
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
        // Lookups run for every retailer in offersByRetailer, including ones added before this
        // snapshot. The list is rebuilt only when at least one retailer is present.
        Iterator it2 = adapter2.offersByRetailer.keySet().iterator();
        while (it2.hasNext()) {
            adapter2.lookupRetailer((String) it2.next());
        }
        if (adapter2.offersByRetailer.size() > 0) {
            adapter2.rebuildList();
        }
	}

	@Override
	public final void onChanged(Object data) {
        switch (kind) {
            case 0:
	        	ProspectorAdapter adapter2 = owner;
                ReportComparison comparison = (ReportComparison) data;
                // Any report with an expedition id is cached in comparisons, but only the one
                // matching the current expeditionId updates the screen.
                if (comparison != null && ProspectorAdapter.expeditionId != null) {
                    String str = comparison.identifierExpedition;
                    if (str != null) {
                        ProspectorAdapter.comparisons.put(str, comparison);
                    }
                    if (ProspectorAdapter.expeditionId.equals(comparison.identifierExpedition)) {
                        Object[] args = new Object[2];
                        args[0] = comparison.identifierExpedition;
                        args[1] = comparison.progressPercentage != null ? Float.valueOf(comparison.progressPercentage.floatValue() * 100.0f) : -1;
                        AppLogger.tree.log("onProspectorReportChanged: %s, (%f)", args);
                        if (comparison.progressPercentage != null) {
                            // Progress is a fraction scaled to percent and truncated toward zero,
                            // so 0.25 gives 25. A value of 1.0 gives 100, which posts null to
                            // clear the progress. A value over 1, such as 1.5, gives 150 and then
                            // 50 after the modulo.
                            int i = (int) (comparison.progressPercentage.floatValue() * 100.0f);
                            if (i != 100) {
                                i = i % 100;
                            }
                            if (i == 100) {
                                adapter2.viewModel.progressState.data.j(null);
                            } else {
                                adapter2.viewModel.progressState.data.j(i);
                            }
                            adapter2.viewModel.reportState.progressText.j(comparison.progressText);
                        }
                        try {
                            String str2 = comparison.identifierProductDocument;
                            // When the report names a different product document, a new SavedItem
                            // pointing at products/<id> replaces the adapter's item and is posted.
                            // Any exception here, including one from a null current savedItem, is
                            // logged and the update continues.
                            if (str2 != null && !str2.equals(adapter2.savedItem.documentId)) {
                                SavedItem savedItem = new SavedItem();
                                savedItem.documentId = comparison.identifierProductDocument;
                                savedItem.setProduct(FirebaseFirestore.getInstance().collection("products").document(comparison.identifierProductDocument));
                                savedItem.setTitle(comparison.headline);
                                if (comparison.image != null) {
                                    savedItem.setImage(new Image());
                                    savedItem.getImage().setUrl(comparison.image);
                                }
                                adapter2.savedItem = savedItem;
                                adapter2.viewModel.reportState.savedItem.j(savedItem);
                            }
                        } catch (Exception e) {
                            Object[] errorArgs = new Object[0];
                            AppLogger.tree.logError(e, "Error detecting product-id-change in ProspectorAdapter.  That might be a big problem.", errorArgs);
                        }
                        // The full report is dumped as JSON only when progress is exactly 1.0.
                        if (comparison.progressPercentage != null && comparison.progressPercentage.floatValue() == 1.0f) {
                            Object[] completedArgs = new Object[0];
                            AppLogger.tree.log("onProspectorReportCompleted\n" + new JsonPrinter().toJson(comparison), completedArgs);
                        }
                        adapter2.rebuildList();
                    }
                }
                break;
            case 1:
	        	ProspectorAdapter adapter3 = owner;
                String str3 = (String) data;
                Object[] selectedArgs = {str3};
                AppLogger.tree.log("onProspectorSelectedChanged: %s", selectedArgs);
                adapter3.rebuildList();
                // The list is rebuilt before the snackbar for the selected value is shown.
                adapter3.showCpcSnackbar(str3);
                break;
            default:
            owner.handleBrowserUrl((String) data);
            break;
        }
	}

	public ProspectorObserver(ProspectorAdapter adapter, int kind) {
		this.kind = kind;
		this.owner = adapter;
	}
}
