/*
 * Acts as one callback object for four unrelated asynchronous results: a swipe-removal task
 * finishing, an upload step being scheduled, an inline ad load result and a native ad payload
 * arriving. Each constructor fills the shared source, position and target fields with different
 * types. Each interface method casts those fields back to the types its matching constructor
 * stored, so an instance must only be handed to the callback that fits how it was built; any other
 * call fails with a ClassCastException. The position field is a list index, a counter, a
 * loadInline argument or a layout resource id, depending on the constructor.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvaza.qrcodereader.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import ads.AdManager;
import ads.AdMobAdManager;
import ads.model.AdInfo;
import store.FieldOps;
import store.WriteOptions;
import app.listeners.ActionClickListener;
import logging.AppLogger;
import com.zalvaza.tordera.models.Folder;
import nativead.ItemPayload;
import sync.SyncGuard;
import tasks.CompletionListener;
import tasks.TaskResult;
import transport.TransportTarget;
import upload.UploadRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

public final class ActionCallback implements CompletionListener, ItemPayload.OnLoadedListener, AdManager.AdLoadListener, SyncGuard.Section {
    public final Object source;
    public final int position;
    public final Object target;

    /**
     * Pairs with onLoaded: the int is the layout resource inflated for the native ad, and the
     * listener receives the inflated view.
     */
    public ActionCallback(LayoutInflater layoutInflater, int i, AdManager.AdLoadListener adLoadListener) {
        this.source = layoutInflater;
        this.position = i;
        this.target = adLoadListener;
    }

    /**
     * Pairs with onResult: the context and int are passed to loadInline when the first attempt
     * fails, and the listener is passed along with them.
     */
    public ActionCallback(AdManager.AdLoadListener adLoadListener, Context context, int i) {
        this.source = adLoadListener;
        this.target = context;
        this.position = i;
    }

    /**
     * Pairs with execute: the int is incremented before it reaches the runner's scheduler.
     */
    public ActionCallback(UploadRunner uploadRunner, TransportTarget transportTarget, int i) {
        this.source = uploadRunner;
        this.target = transportTarget;
        this.position = i;
    }

    /**
     * Pairs with onComplete: the int is the swiped item's adapter index, and the document is the
     * item acted on after the task finishes.
     */
    public ActionCallback(WatchlistSwipeCallback watchlistSwipeCallback, int i, com.google.firebase.firestore.a_2 document) {
        this.source = watchlistSwipeCallback;
        this.position = i;
        this.target = document;
    }

    @Override
    public final void onComplete(TaskResult task) {
        WatchlistSwipeCallback swipeCallback = (WatchlistSwipeCallback) this.source;
        int index = this.position;
        com.google.firebase.firestore.a_2 document = (com.google.firebase.firestore.a_2) this.target;
        try {
            boolean successful = task.isSuccessful();
            String folderName = null;
            // On failure the adapter's a_5 gets d with the swiped index and a count of 1, the same
            // call made in the built-in-folder branch below.
            if (!successful) {
                swipeCallback.watchlist.adapter2.a_5.d(index, 1, null);
                Snackbar.make((RecyclerView) swipeCallback.watchlist.binding.list, R.string.delete_attempt_error, 0).m();
            } else {
                com.google.firebase.firestore.a_2 folderRef = swipeCallback.getFolderRef();
                if (folderRef != null) {
                    String folderId = folderRef.h();
                    // The hash comparison only narrows the candidates; equals makes the final
                    // decision, so a different id that happens to share a hash still maps to -1.
                    int hashCode = folderId.hashCode();
                    int i;
                    if (hashCode != -1458609221) {
                        if (hashCode == 1090493483 && folderId.equals("related")) {
                            i = 0;
                        } else {
                            i = -1;
                        }
                    } else if (folderId.equals("pricedrops")) {
                        i = 1;
                    } else {
                        i = -1;
                    }
                    // Items cannot be removed from the built-in folders
                    if (i != 0 && i != 1) {
                        // The map removes only this folder reference from the item's folders
                        // array. The same map is handed to the undo action below.
                        HashMap map = new HashMap<>();
                        Object[] refs = {folderRef};
                        map.put("folders", new FieldOps.ArrayRemove(Arrays.asList(refs)));
                        document.l(map, WriteOptions.defaults);
                        Snackbar snackbar = Snackbar.make((RecyclerView) swipeCallback.watchlist.binding.list, R.string.item_removed, 0);
                        // Undo receives the exact map, folder reference and document used for the
                        // removal.
                        snackbar.setAction(R.string.undo, new ClickAction(map, folderRef, document));
                        snackbar.m();
                        AdInfo entry = swipeCallback.watchlist.viewModel.favorites.current.d();
                        Folder folder = entry != null ? (Folder) entry.tag : null;
                        if (folder != null) {
                            folderName = folder.name;
                        }
                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(swipeCallback.watchlist.getContext());
                        Bundle bundle = new Bundle();
                        bundle.putString("content_type", "product");
                        if (folderName != null) {
                            // Folder names are capped at 100 characters; a 150-character name is
                            // logged as its first 100.
                            bundle.putString("folder_name", folderName.length() > 100 ? folderName.substring(0, 100) : folderName);
                        }
                        try {
                            // Keys are copied into a new list first, so removing entries does not
                            // modify the key set being iterated. A failure here is only logged,
                            // and the event is still sent.
                            for (String key : new ArrayList<>(bundle.keySet())) {
                                if (bundle.get(key) == null) {
                                    bundle.remove(key);
                                }
                            }
                        } catch (Exception e) {
                            AppLogger.log.warn(e, "It seems only Android 4 has trouble with concurrency here.");
                        }
                        firebaseAnalytics.logEvent("remove_from_wishlist", bundle);
                    } else {
                        // Both built-in folders end up here. The removal is refused and the
                        // adapter call repeats the one in the failure path.
                        Snackbar.make((RecyclerView) swipeCallback.watchlist.binding.list, R.string.cannot_remove_from_watchlist, 0).m();
                        swipeCallback.watchlist.adapter2.a_5.d(index, 1, null);
                    }
                } else {
                    // With no folder reference, the document's e is called instead of a folders
                    // update, and the analytics event has no folder_name.
                    document.e();
                    Snackbar snackbar = Snackbar.make((RecyclerView) swipeCallback.watchlist.binding.list, R.string.item_deleted, 0);
                    // This undo gets the document and the finished task, not a field map.
                    snackbar.setAction(R.string.undo, new ActionClickListener(document, task));
                    snackbar.m();
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(swipeCallback.watchlist.getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", "product");
                    try {
                        for (String key : new ArrayList<>(bundle.keySet())) {
                            if (bundle.get(key) == null) {
                                bundle.remove(key);
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.log.warn(e, "It seems only Android 4 has trouble with concurrency here.");
                    }
                    firebaseAnalytics.logEvent("remove_from_wishlist", bundle);
                }
            }
        } catch (Exception e) {
            // Any exception in the handler is logged and not rethrown, so a broken binding or cast
            // does not reach the task's caller.
            AppLogger.error(e);
        }
    }

    @Override
    public final Object execute() {
        UploadRunner uploadRunner = (UploadRunner) this.source;
        TransportTarget transportTarget = (TransportTarget) this.target;
        int i = this.position;
        // The stored count is incremented before scheduling; a callback built with 2 schedules the
        // target with 3.
        uploadRunner.scheduler.schedule(transportTarget, i + 1);
        return null;
    }

    @Override
    public final void onResult(boolean z, View view) {
        AdManager.AdLoadListener adLoadListener = (AdManager.AdLoadListener) this.source;
        Context context = (Context) this.target;
        int i = this.position;
        // On success the result goes to the wrapped listener, if one is set. On failure the same
        // context, int and listener go to AdMobAdManager's loadInline, even when the listener is
        // null.
        if (z) {
            if (adLoadListener != null) {
                adLoadListener.onResult(z, view);
            }
        } else {
            AdMobAdManager.getInstance().loadInline(context, i, adLoadListener);
        }
    }

    @Override
    public final void onLoaded(ItemPayload itemPayload) {
        LayoutInflater layoutInflater = (LayoutInflater) this.source;
        int layoutId = this.position;
        AdManager.AdLoadListener adLoadListener = (AdManager.AdLoadListener) this.target;
        Random random = AdMobAdManager.random;
        AppLogger.log.debug("Ads: forNativeAd");
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against any container.
        View inflate = layoutInflater.inflate(layoutId, null);
        NativeAdView nativeAdView = (NativeAdView) inflate.findViewById(R.id.native_ad);
        AdMobAdManager.populateNativeAdView(itemPayload, nativeAdView, false, false);
        nativeAdView.setTag(FirebaseFirestore.getInstance().a("dummy").m().h());
        // The listener receives the inflated root view, not the NativeAdView found inside it.
        adLoadListener.onResult(true, inflate);
    }
}
