/*
 * One Firestore event listener shared by six screens or helpers. The constructor that is used
 * fixes a type code and the target, and onEvent casts both the target and the event object back
 * according to that code. Type 0 builds a sorted folder list and type 1 labels an install button.
 * Type 2 hands off to the settings root fragment, type 3 stores a settings document and answers a
 * pending load, and type 4 tracks a watched item. Type 5 copies campaign documents onto a feature
 * view model. A target or event object of the wrong class for its code throws ClassCastException.
 */
package app.listeners;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.models.Folder;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.auth.DripCampaigns;
import app.auth.ResultCallback;
import app.browse.SettingsFragmentHelper;
import app.events.FirestoreEventListener;
import logging.AppLogger;
import app.ui.ProspectorFragment;
import app.viewmodel.FeatureViewModel;

public final class FirestoreListener implements FirestoreEventListener {
    /**
     * Branch code from 0 to 5, set only by the constructor that was used.
     */
    public final int type;
    /**
     * Object given to the constructor, cast back to its own class in onEvent.
     */
    public final Object target;

    /**
     * Type 5 has no case of its own and runs the default branch.
     */
    public FirestoreListener(androidx.fragment.app.r_2 activity) {
        this.type = 5;
        this.target = activity;
    }

    public FirestoreListener(SettingsFragmentHelper settingsFragmentHelper) {
        this.type = 3;
        this.target = settingsFragmentHelper;
    }

    public FirestoreListener(AlertOptionsActivity alertOptionsActivity) {
        this.type = 0;
        this.target = alertOptionsActivity;
    }

    public FirestoreListener(ExtensionsDesktopActivity extensionsDesktopActivity) {
        this.type = 1;
        this.target = extensionsDesktopActivity;
    }

    public FirestoreListener(SettingsActivity.RootFragment rootFragment) {
        this.type = 2;
        this.target = rootFragment;
    }

    public FirestoreListener(ProspectorFragment prospectorFragment) {
        this.type = 4;
        this.target = prospectorFragment;
    }

    @Override
    public final void onEvent(Object obj, com.google.firebase.firestore.c_2 error) {
        // Starts as 1 and is cleared to 0 when no desktop key is present.
        int installed = 1;
        // Loop counter for both loops; only one branch runs per event, so they never share it.
        int index = 0;
        Folder folder = null;
        switch (this.type) {
            case 0:
                AlertOptionsActivity alertOptionsActivity = (AlertOptionsActivity) this.target;
                com.google.firebase.firestore.i_2 folderSnapshot = (com.google.firebase.firestore.i_2) obj;
                int alertFlag = AlertOptionsActivity.DEFAULT_FLAG;
                alertOptionsActivity.getClass();
                // On error the activity's folder list is left as it was and showFolders is not
                // called.
                if (error != null) {
                    AppLogger.logError(error);
                    return;
                }
                List folders = folderSnapshot.e(Folder.class);
                TreeMap treeMap = new TreeMap();
                int size = folders.size();
                while (index < size) {
                    Object item = folders.get(index);
                    index++;
                    Folder folder2 = (Folder) item;
                    // The "scans" folder is held back from sorting so it can be put first.
                    if ("scans".equals(folder2.documentId)) {
                        folder = folder2;
                    } else if (!"pricedrops".equals(folder2.documentId) && !"related".equals(folder2.documentId) && !"search".equals(folder2.getType())) {
                        // The key is the lowercased name, so the order ignores case. Two folders
                        // whose names differ only in case share a key, and the later one replaces
                        // the earlier.
                        treeMap.put(folder2.getNameOrDefault().toLowerCase(), folder2);
                    }
                }
                ArrayList arrayList = new ArrayList(treeMap.values());
                // The same list object is stored before scans is inserted, so the activity also
                // sees scans at index 0. For example, Zeta, alpha and scans give [scans, alpha,
                // Zeta].
                alertOptionsActivity.folders = arrayList;
                if (folder != null) {
                    arrayList.add(0, folder);
                }
                alertOptionsActivity.showFolders();
                return;
            case 1:
                ExtensionsDesktopActivity extensionsDesktopActivity = (ExtensionsDesktopActivity) this.target;
                com.google.firebase.firestore.b_2 extensionsDocument = (com.google.firebase.firestore.b_2) obj;
                int extensionsFlag = ExtensionsDesktopActivity.DEFAULT_FLAG;
                extensionsDesktopActivity.getClass();
                // A null document, or one where c returns null for all three desktop keys, counts
                // as not installed.
                if (extensionsDocument == null || !(extensionsDocument.c("desktop.chrome") != null || extensionsDocument.c("desktop.safari") != null || extensionsDocument.c("desktop.edge") != null)) {
                    installed = 0;
                }
                ((MaterialButton) extensionsDesktopActivity.binding.installButton).setText(installed != 0 ? "Installed" : "Install");
                ((MaterialButton) extensionsDesktopActivity.binding.installButton).setIconResource(installed != 0 ? R.drawable.ic_check_circle_filled_24px : R.drawable.ic_round_get_app_24);
                return;
            case 2:
                ((SettingsActivity.RootFragment) this.target).applyDesktopExtensionStatus((com.google.firebase.firestore.b_2) obj, error);
                return;
            case 3:
                SettingsFragmentHelper settingsFragmentHelper = (SettingsFragmentHelper) this.target;
                com.google.firebase.firestore.b_2 settingsDocument = (com.google.firebase.firestore.b_2) obj;
                // On error, the stored document is kept and pendingLoad gets null with the error.
                if (error != null) {
                    AppLogger.logError(error);
                    if (settingsFragmentHelper.pendingLoad != null) {
                        settingsFragmentHelper.pendingLoad.onResult(null, error);
                    }
                    return;
                }
                // The document is stored before applySettings runs and before the pending callback
                // receives it.
                settingsFragmentHelper.userDocument = settingsDocument;
                settingsFragmentHelper.applySettings();
                // pendingLoad is not cleared after it is called, so it is answered again on every
                // later snapshot.
                ResultCallback<com.google.firebase.firestore.b_2> resultCallback = settingsFragmentHelper.pendingLoad;
                if (resultCallback != null) {
                    resultCallback.onResult(settingsDocument, null);
                    return;
                }
                return;
            case 4:
                ProspectorFragment prospectorFragment = (ProspectorFragment) this.target;
                com.google.firebase.firestore.b_2 itemDocument = (com.google.firebase.firestore.b_2) obj;
                // The document is kept only when it is non-null and b() returns true. Otherwise
                // itemSnapshot is cleared, while savedItem keeps its previous value.
                if (itemDocument != null && itemDocument.b()) {
                    prospectorFragment.itemSnapshot = itemDocument;
                    prospectorFragment.savedItem = itemDocument.q(SavedItem.class);
                } else {
                    prospectorFragment.itemSnapshot = null;
                }
                // Runs in both cases, so the button always reflects the latest event.
                prospectorFragment.updateWatchButton(false);
                return;
            default:
                androidx.fragment.app.r_2 activity = (androidx.fragment.app.r_2) this.target;
                com.google.firebase.firestore.i_2 campaignSnapshot = (com.google.firebase.firestore.i_2) obj;
                List<String> completedCampaigns = DripCampaigns.CAMPAIGNS_COMPLETED;
                // A null snapshot does nothing, and setTip is skipped as well.
                if (campaignSnapshot != null) {
                    List<com.google.firebase.firestore.b_2> documents = campaignSnapshot.d();
                    DripCampaigns.syncCampaigns(activity, documents);
                    FeatureViewModel featureViewModel = new androidx.lifecycle.d0_2(activity).a(FeatureViewModel.class);
                    int size2 = documents.size();
                    while (index < size2) {
                        com.google.firebase.firestore.b_2 taskDocument = documents.get(index);
                        index++;
                        String id = taskDocument.i();
                        // A campaign counts as completed when its timeCompleted field is present.
                        boolean completed = taskDocument.c("timeCompleted") != null;
                        Boolean muted = taskDocument.p("mute", Boolean.class);
                        // A missing mute value counts as not muted.
                        if (muted == null) {
                            muted = Boolean.FALSE;
                        }
                        // A null id throws NullPointerException here, before the switch.
                        id.getClass();
                        // Each known campaign id sets its own completed and muted pair on the view
                        // model; unknown ids are skipped.
                        switch (id) {
                            case "extension-desktop":
                                featureViewModel.extensionDesktopCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.extensionDesktopMuted.j(muted);
                                break;
                            case "import":
                                featureViewModel.importCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.importMuted.j(muted);
                                break;
                            case "search-alerts":
                                featureViewModel.searchAlertsCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.searchAlertsMuted.j(muted);
                                break;
                            case "extension-mobile":
                                featureViewModel.extensionMobileCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.extensionMobileMuted.j(muted);
                                break;
                            case "watchlist":
                                featureViewModel.watchlistCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.watchlistMuted.j(muted);
                                break;
                            case "upgrade":
                                featureViewModel.upgradeCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.upgradeMuted.j(muted);
                                break;
                            case "share":
                                featureViewModel.shareCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.shareMuted.j(muted);
                                break;
                            case "price-drops":
                                featureViewModel.priceDropsCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.priceDropsMuted.j(muted);
                                break;
                            case "now-in-stock":
                                featureViewModel.nowInStockCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.nowInStockMuted.j(muted);
                                break;
                            case "price-matching":
                                featureViewModel.priceMatchingCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.priceMatchingMuted.j(muted);
                                break;
                            case "price-history":
                                featureViewModel.priceHistoryCompleted.j(Boolean.valueOf(completed));
                                featureViewModel.priceHistoryMuted.j(muted);
                                break;
                            default:
                                break;
                        }
                    }
                    // Called only after every document has been applied to the view model.
                    DripCampaigns.setTip(activity);
                    return;
                }
                return;
        }
    }
}
