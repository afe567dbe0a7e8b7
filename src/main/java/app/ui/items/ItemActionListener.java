/*
 * Handles taps on a result row's social bar and share button, with each listener bound to one
 * action picked at construction. Like, dislike and flag write a nested {social: ...} map with the
 * MERGE option into the saved-item document keyed by the item's key, so they need a bound item and
 * skip view type 6. Flag either opens a dialog whose choices go to FlagDialogListener or clears
 * the stored flag. Share builds a Product and an optional Offer from the saved item's best alert
 * and passes them, with the alert URL, to DeeplinkUtils.shareLink.
 */
package app.ui.items;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.FragmentActivity;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.Image;
import com.zalvaza.tordera.models.Offer;
import com.zalvaza.tordera.models.OfferPrice;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import app.auth.DeeplinkUtils;
import app.browse.SavedItemsManager;
import app.listeners.CallbackDispatcher2;
import app.listeners.ClickHandler;
import app.ui.DialogDismissListener;
import app.ui.binding.ItemProductBinding;
import base.KeyedItem;
import firestore.FirestoreIncrement;
import firestore.FirestoreSetOptions;
import dialogs.InstructionsDialogBuilder;

public final class ItemActionListener implements View.OnClickListener {


    // 0 like, 1 dislike, 2 flag, 3 share.
    public final int action;
    public final ResultViewHolder holder;
    public final FragmentActivity fragment;
    public final ItemProductBinding binding;

    public ItemActionListener(ResultViewHolder holder, ItemProductBinding binding, FragmentActivity activity, int i) {
        this.action = i;
        this.holder = holder;
        this.binding = binding;
        this.fragment = activity;
    }

    /**
     * Share-only constructor: the action is fixed at 3, which falls through to the default branch
     * of onClick.
     */
    public ItemActionListener(ResultViewHolder holder, FragmentActivity activity, ItemProductBinding binding) {
        this.action = 3;
        this.holder = holder;
        this.fragment = activity;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ResultViewHolder holder = this.holder;
                ItemProductBinding binding = this.binding;
                FragmentActivity activity = this.fragment;
                // Nothing happens before bind has set an item, or for view type 6, the type for
                // which ResultViewHolder also hides the options button.
                if (holder.item != null && holder.viewType != 6) {
                    HashMap flag = new HashMap();
                    HashMap social = new HashMap();
                    flag.put("social", social);
                    // The toggle's state is read as its state after the tap: checked stores
                    // like=true and adds 1 to likes, while unchecked deletes the like field and
                    // subtracts 1.
                    social.put("like", binding.thumbsUp.isChecked() ? true : FirestoreIncrement.DELETE);
                    social.put("likes", FirestoreIncrement.increment(binding.thumbsUp.isChecked() ? 1L : -1L));
                    // Liking while dislike is still checked also takes 1 off dislikes. For
                    // example, a disliked item that gets liked ends with like=true, likes+1 and
                    // dislikes-1; both are kept in the single like field, which is overwritten.
                    if (binding.thumbsDown.isChecked()) {
                        social.put("dislikes", FirestoreIncrement.increment(-1L));
                    }
                    // Target path: collection "users", the document named by the FirebaseAuth
                    // instance's a() value, subcollection "saved", then the document named by the
                    // item key cast to String.
                    FirebaseFirestore.d().a("users").n(FirebaseAuth.getInstance().a()).d("saved").n((String) holder.item.key).l(flag, FirestoreSetOptions.MERGE);
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                    String itemId = (String) holder.item.key;
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", itemId);
                    // The like event carries only the item key, as item_id.
                    analytics.a("like", bundle);
                    return;
                }
                return;
            }
            case 1: {
                ResultViewHolder holder = this.holder;
                ItemProductBinding binding = this.binding;
                FragmentActivity activity = this.fragment;
                if (holder.item != null && holder.viewType != 6) {
                    HashMap flag = new HashMap();
                    HashMap social = new HashMap();
                    flag.put("social", social);
                    // Mirror of the like case: a dislike stores like=false, so the field has three
                    // states (true, false or deleted), and a still-checked thumbs up loses 1 from
                    // likes.
                    social.put("like", binding.thumbsDown.isChecked() ? false : FirestoreIncrement.DELETE);
                    social.put("dislikes", FirestoreIncrement.increment(binding.thumbsDown.isChecked() ? 1L : -1L));
                    if (binding.thumbsUp.isChecked()) {
                        social.put("likes", FirestoreIncrement.increment(-1L));
                    }
                    FirebaseFirestore.d().a("users").n(FirebaseAuth.getInstance().a()).d("saved").n((String) holder.item.key).l(flag, FirestoreSetOptions.MERGE);
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                    String itemId = (String) holder.item.key;
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", itemId);
                    analytics.a("dislike", bundle);
                    return;
                }
                return;
            }
            case 2: {
                ResultViewHolder holder = this.holder;
                ItemProductBinding binding = this.binding;
                FragmentActivity activity = this.fragment;
                if (holder.item != null && holder.viewType != 6) {
                    DocumentReference document = FirebaseFirestore.d().a("users").n(FirebaseAuth.getInstance().a()).d("saved").n((String) holder.item.key);
                    // A flag that is checked after the tap opens the report dialog, and the
                    // Firestore write waits for the user to pick expired (FlagDialogListener
                    // action 0) or broken (action 1). Cancel and dismiss get listeners built on
                    // the binding.
                    if (binding.flag.isChecked()) {
                        InstructionsDialogBuilder instructionsDialogBuilder = new InstructionsDialogBuilder(activity);
                        AlertController.AlertParams params = instructionsDialogBuilder.params;
                        params.c = R.drawable.ic_baseline_flag_24;
                        instructionsDialogBuilder.setTitle(R.string.report_a_problem);
                        instructionsDialogBuilder.setMessage(R.string.flag_thanks);
                        FlagDialogListener expiredListener = new FlagDialogListener(holder, document, activity, 0);
                        params.h = "This deal is expired";
                        params.i = expiredListener;
                        FlagDialogListener brokenListener = new FlagDialogListener(holder, document, activity, 1);
                        params.j = "This deal doesn't work";
                        params.k = brokenListener;
                        ClickHandler cancelListener = new ClickHandler(binding);
                        params.l = params.a.getText(R.string.cancel);
                        instructionsDialogBuilder.params.m = cancelListener;
                        instructionsDialogBuilder.params.p = new DialogDismissListener(binding);
                        instructionsDialogBuilder.show();
                        return;
                    }
                    // An unchecked flag removes the stored reason by writing the DELETE marker
                    // into social.flag.
                    HashMap flag = new HashMap();
                    HashMap social = new HashMap();
                    flag.put("social", social);
                    social.put("flag", FirestoreIncrement.DELETE);
                    document.l(flag, FirestoreSetOptions.MERGE);
                    return;
                }
                return;
            }
            default: {
                ResultViewHolder holder = this.holder;
                FragmentActivity activity = this.fragment;
                ItemProductBinding binding = this.binding;
                // Share needs a bound item whose tag is a SavedItem and a best alert with a URL;
                // otherwise the tap does nothing. View type 6 is not checked here.
                KeyedItem baseAdInfo = holder.item;
                if (baseAdInfo != null && baseAdInfo.tag instanceof SavedItem) {
                    SavedItem savedItem = (SavedItem) baseAdInfo.tag;
                    Alert bestAlert = SavedItemsManager.bestAlert(SavedItemsManager.selectAlerts(savedItem));
                    if (bestAlert != null && bestAlert.URL != null) {
                        // The shared Product has the saved item's title and, when the alert has
                        // one, its image URL.
                        Product product = new Product();
                        product.setTitle(savedItem.getTitle());
                        if (bestAlert.getImageUrl() != null) {
                            product.setImage(new Image());
                            product.getImage().setUrl(bestAlert.getImageUrl());
                        }
                        Offer offer = null;
                        // An Offer is built only when the alert has a price, a currency and a
                        // retailer name; otherwise null is passed as the offer.
                        if (bestAlert.getPrice() != null && bestAlert.getCurrency() != null && bestAlert.getRetailerName() != null) {
                            offer = new Offer();
                            offer.setPrice(new OfferPrice());
                            offer.getPrice().setCurrency(bestAlert.getCurrency());
                            offer.getPrice().setRetailer(bestAlert.getPrice());
                            offer.setRetailerName(bestAlert.getRetailerName());
                        }
                        // The link is the alert URL parsed as a Uri, and the result goes to a
                        // CallbackDispatcher2 built from the binding and the activity.
                        DeeplinkUtils.shareLink(activity, Uri.parse(bestAlert.URL), product, offer, new CallbackDispatcher2(binding, activity));
                        return;
                    }
                }
                return;
            }
        }
    }
}
