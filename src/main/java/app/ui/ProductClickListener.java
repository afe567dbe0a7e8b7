/*
 * Handles clicks on ProspectorFragment's product detail screen, with kind choosing one of eighteen
 * behaviours. Kinds 1 to 3 toggle the included section's switches. Kind 4 and the default animate
 * a card open from a view. Kinds 5 to 7 and 9 pick the price-history period. Kind 8 starts
 * watching the product or opens its alert options. The remaining kinds drive the app bar, the
 * screen state and report requests. All state lives in the fragment and its view model, reached
 * only through owner.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.AlertOptionsActivity;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import dialogs.InstructionsDialogBuilder;
import ads.model.AdInfo;
import analytics.AnalyticsTracker;
import app.auth.DeeplinkUtils;
import app.auth.DripCampaigns;
import app.auth.TutorialLauncher;
import app.listeners.ClickHandler;
import app.listeners.DelayedActionRunner;
import app.listeners.CallbackDispatcher2;
import app.ui.binding.ActivityDetailBinding;
import app.ui.items.FilterHeaderHolder;
import time.TimeUtils;
import firestore.FirestoreIncrement;
import firestore.FirestoreSetOptions;

public final class ProductClickListener
implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value above 16 falls to the default.
     */
    public final int kind;
    public final ProspectorFragment owner;

    public ProductClickListener(ProspectorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        ProspectorFragment fragment = this.owner;
        // One boxed 3 serves both as the three-month value and as screen state 3 in kinds 10 and
        // 14 to 15.
        Integer defaultValue = 3;
        switch (this.kind) {
            case 0: {
                SavedItem pendingSavedItem = ProspectorFragment.pendingSavedItem;
                FilterHeaderHolder.highlightFilterRow(fragment.requireActivity());
                return;
            }
            case 1: {
                ((SwitchMaterial) fragment.binding.includedSection.firstSwitch).toggle();
                return;
            }
            case 2: {
                ((SwitchMaterial) fragment.binding.includedSection.secondSwitch).toggle();
                return;
            }
            case 3: {
                ((SwitchMaterial) fragment.binding.includedSection.thirdSwitch).toggle();
                return;
            }
            case 4: {
                ActivityDetailBinding binding = fragment.binding;
                fragment.animateFromView(binding.chipTwo, (MaterialCardView) binding.includedBinding.periodCard);
                fragment.scrollToOnlineHeader();
                return;
            }
            case 5: {
                // getQuantityString picks the plural form for quantity 3 and formats the boxed 3
                // into it, e.g. a "3 months" label; kinds 6 and 7 repeat this for 6 and 12.
                fragment.binding.chipTwo.setText(fragment.getResources().getQuantityString(R.plurals.months, 3, defaultValue));
                fragment.highlightSelectedIcon(fragment.binding.includedBinding.threeMonthsIcon);
                ActivityDetailBinding binding = fragment.binding;
                fragment.animateToView(binding.chipTwo, (MaterialCardView) binding.includedBinding.periodCard);
                // The chip label, the highlighted icon and the stored months value must stay in
                // step; each period kind sets all three.
                fragment.viewModel.report.priceHistory.months.j(defaultValue);
                return;
            }
            case 6: {
                fragment.binding.chipTwo.setText(fragment.getResources().getQuantityString(R.plurals.months, 6, new Object[]{6}));
                fragment.highlightSelectedIcon(fragment.binding.includedBinding.sixMonthsIcon);
                ActivityDetailBinding binding = fragment.binding;
                fragment.animateToView(binding.chipTwo, (MaterialCardView) binding.includedBinding.periodCard);
                fragment.viewModel.report.priceHistory.months.j(6);
                return;
            }
            case 7: {
                fragment.binding.chipTwo.setText(fragment.getResources().getQuantityString(R.plurals.months, 12, new Object[]{12}));
                fragment.highlightSelectedIcon(fragment.binding.includedBinding.twelveMonthsIcon);
                ActivityDetailBinding binding = fragment.binding;
                fragment.animateToView(binding.chipTwo, (MaterialCardView) binding.includedBinding.periodCard);
                fragment.viewModel.report.priceHistory.months.j(12);
                return;
            }
            case 8: {
                // A null watchState counts as not watching, so the first tap goes to the save
                // branch.
                Boolean watchState = fragment.watchState;
                if (watchState != null && watchState) {
                    // When already watching, alert options open only if the view model has a
                    // current item; the activity receives savedItem.documentId.
                    if ((SavedItem) fragment.viewModel.savedItems.currentItem.d() != null) {
                        AlertOptionsActivity.launch(fragment.requireActivity(), fragment.savedItem.documentId);
                    }
                } else {
                    String userId = FirebaseAuth.getInstance().a();
                    SavedItem savedItem = fragment.savedItem;
                    // Saving needs a saved item with a document id and a non-null auth value.
                    // Without them nothing is written, but the permission and account prompts
                    // below still run.
                    if (savedItem != null && savedItem.documentId != null && userId != null) {
                        savedItem.setEphemeral(Boolean.FALSE);
                        fragment.updateWatchButton(false);
                        AdInfo folder = fragment.viewModel.favorites.selectedFolder.d();
                        com.google.firebase.firestore.a_2 userDocument = FirebaseFirestore.d().a("users").n(userId);
                        // Fields for users/<userId>/saved/<documentId>: autoSaved true, the
                        // product, the current timestamp, type "product", and ephemeral given
                        // FirestoreIncrement.DELETE. When a folder is selected, a folders entry
                        // from arrayUnion on that folder's document reference is added.
                        HashMap hashMap = new HashMap<>();
                        hashMap.put("autoSaved", Boolean.TRUE);
                        hashMap.put("product", fragment.savedItem.getProduct());
                        hashMap.put("timeUpdated", TimeUtils.currentTimestamp());
                        hashMap.put("type", "product");
                        hashMap.put("ephemeral", FirestoreIncrement.DELETE);
                        if (folder != null) {
                            hashMap.put("folders", FirestoreIncrement.arrayUnion(userDocument.d("folders").n((String) folder.key)));
                        }
                        userDocument.d("saved").n(fragment.savedItem.documentId).l(hashMap, FirestoreSetOptions.MERGE);
                        // After the write is issued, the product goes to AnalyticsTracker with a
                        // callback holding the fragment and folder, and two drip campaigns are
                        // marked completed.
                        AnalyticsTracker.fetchProduct(fragment.savedItem, new CallbackDispatcher2(fragment, folder));
                        DripCampaigns.markCompleted(fragment.getContext(), "watchlist");
                        DripCampaigns.markCompleted(fragment.getContext(), "price-drops");
                    }
                    // POST_NOTIFICATIONS is a runtime permission from API 33, so it is requested
                    // only there and only when the b_2 check on the context returns false.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Context context = fragment.getContext();
                        if (!new androidx.core.app.b_2(context).a()) {
                            fragment.permissionLauncher.a("android.permission.POST_NOTIFICATIONS", null);
                        }
                    }
                    // With no FirebaseAuth f value the click ends here and skips
                    // TutorialLauncher.nextStep.
                    if (FirebaseAuth.getInstance().f == null) {
                        return;
                    }
                    // An empty X0 result brings up the account dialog, whose email button goes to
                    // a ClickHandler on the fragment. Otherwise the now-watching message goes to
                    // Snackbar on home_layout.
                    if (TextUtils.isEmpty(FirebaseAuth.getInstance().f.X0())) {
                        InstructionsDialogBuilder instructionsDialogBuilder = new InstructionsDialogBuilder(fragment.getContext());
                        instructionsDialogBuilder.n(R.string.watching_enabled);
                        instructionsDialogBuilder.a.c = R.drawable.ic_waveform_24px;
                        instructionsDialogBuilder.i(R.string.create_account_because_watching_product);
                        instructionsDialogBuilder.k(R.string.email_me, new ClickHandler(fragment));
                        instructionsDialogBuilder.j(R.string.no_thanks, EmptyDialogClickListener.INSTANCE);
                        instructionsDialogBuilder.h();
                    } else {
                        Snackbar.j(fragment.requireActivity().findViewById(R.id.home_layout), R.string.now_watching_for_price_drops, 0).m();
                    }
                }
                // Reached from both the watching and saving paths, unless the auth f value was
                // null.
                TutorialLauncher.nextStep();
                return;
            }
            case 9: {
                fragment.binding.chipTwo.setText(R.string.all_time);
                fragment.highlightSelectedIcon(fragment.binding.includedBinding.allTimeIcon);
                ActivityDetailBinding binding = fragment.binding;
                fragment.animateToView(binding.chipTwo, (MaterialCardView) binding.includedBinding.periodCard);
                // -1 is the months value stored for the all-time option.
                fragment.viewModel.report.priceHistory.months.j(-1);
                return;
            }
            case 10: {
                // The app bar d call gets false first here, while kinds 11 and 12 pass true.
                fragment.binding.appBar.d(false, true, true);
                // Forces screen state 3 unless it is already 3.
                if (fragment.viewModel.savedItems.screenState.d().intValue() != 3) {
                    fragment.viewModel.savedItems.screenState.j(defaultValue);
                }
                // A negative position from scrollToOnlineHeader skips the delayed runner.
                // Otherwise the runner gets that position 200 ms later.
                int position = fragment.scrollToOnlineHeader();
                if (position >= 0) {
                    fragment.binding.root.postDelayed(new DelayedActionRunner(fragment, position), 200L);
                }
                return;
            }
            case 11: {
                fragment.binding.appBar.d(true, true, true);
                return;
            }
            case 12: {
                fragment.binding.appBar.d(true, true, true);
                // The filter-row highlight (DelayedAction kind 2) is posted on the tapped view 500
                // ms after the app-bar call.
                view.postDelayed(new DelayedAction(fragment, 2), 500L);
                return;
            }
            case 13: {
                SavedItem pendingSavedItem = ProspectorFragment.pendingSavedItem;
                return;
            }
            case 14: {
                // Back handling in three steps. State 4 returns to 3. Otherwise a deep-link or
                // compare launch switches to 4. Anything else passes the press to the activity.
                if (fragment.viewModel.savedItems.screenState.d().intValue() == 4) {
                    fragment.viewModel.savedItems.screenState.j(defaultValue);
                } else if (DeeplinkUtils.isDeepLinkOrCompare(fragment.requireActivity())) {
                    fragment.viewModel.savedItems.screenState.j(4);
                } else {
                    fragment.requireActivity().onBackPressed();
                }
                return;
            }
            case 15: {
                // Leaves only state 4; any other state is kept.
                if (fragment.viewModel.savedItems.screenState.d().intValue() == 4) {
                    fragment.viewModel.savedItems.screenState.j(defaultValue);
                }
                return;
            }
            case 16: {
                fragment.viewModel.report.showRequested.j(Boolean.TRUE);
                return;
            }
            default: {
                // Uses the tapped view as the animation source for the included section card,
                // whereas kind 4 animates from chipTwo to the period card.
                fragment.animateFromView(view, (MaterialCardView) fragment.binding.includedSection.card);
                fragment.scrollToOnlineHeader();
                return;
            }
        }
    }
}
