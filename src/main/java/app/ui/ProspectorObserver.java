/*
 * Drives the prospector screen from observed values, a notification-permission result, a location
 * task and an asynchronous result callback. A single class covers all of these: the kind given at
 * construction picks which branch of m runs, so each observer instance handles one data stream.
 * Kinds 0 to 3 forward filter toggles, 8 rebuilds the retailer chip row and registers retailers
 * with the price chart, 9 drives the progress bar and may offer an app review when it finishes,
 * and 11 recolours the bottom sheet and navigation bar. The other callbacks log the permission
 * answer, store the device location and start a new expedition, and re-sync filters once loading
 * completes.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.TordeRaApplication;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.Prospector;
import com.zalvaza.tordera.prospector.ReportComparison;
import com.zalvaza.tordera.views.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import app.browse.ProspectorAdapter;
import adapters.SelectionUtils;
import ads.AdManager;
import base.Entity;
import app.ui.binding.TrustLevelBinding;
import colors.ColorHelper;
import databinding.FragmentProspectorBinding;
import logging.AppLogger;
import ads.model.ChainedAdInfo;
import ads.model.VariantValue;
import tasks.CompletionListener;
import tasks.TaskResult;
import transitions.TransitionHelper;
import app.auth.DeeplinkUtils;
import app.auth.LocationHelper;
import app.auth.ResultCallback;
import app.auth.ThumbnailHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ProspectorObserver implements androidx.lifecycle.u_2, androidx.activity.result.b_2, CompletionListener, ResultCallback {
    /**
     * Selects the branch of m. Any value without its own case, including 4, 5, 6 and anything
     * above 18, falls through to the default branch for the third switch.
     */
    public final int kind;
    public final ProspectorFragment fragment;

    public ProspectorObserver(ProspectorFragment prospectorFragment, int i) {
        this.kind = i;
        this.fragment = prospectorFragment;
    }

    @Override
    public final void m(Object obj) {
        String str = null;
        int atBottom = 1;
        switch (this.kind) {
            // Kinds 0 to 3 share one handler, which receives the same fragment and the observed
            // Boolean.
            case 0:
                ProspectorFragment.handleFilterChanged(this.fragment, (Boolean) obj);
                return;
            case 1:
                ProspectorFragment.handleFilterChanged(this.fragment, (Boolean) obj);
                return;
            case 2:
                ProspectorFragment.handleFilterChanged(this.fragment, (Boolean) obj);
                return;
            case 3:
                ProspectorFragment.handleFilterChanged(this.fragment, (Boolean) obj);
                return;
            // Kinds 7 and 15 do the same thing: they recompute the layout state.
            case 7: {
                ProspectorFragment prospectorFragment = this.fragment;
                SavedItem pending = ProspectorFragment.pendingSavedItem;
                prospectorFragment.updateLayoutState();
                return;
            }
            case 8: {
                ProspectorFragment prospectorFragment = this.fragment;
                List list = (List) obj;
                SavedItem pending = ProspectorFragment.pendingSavedItem;
                // A null list leaves the chip row untouched. Otherwise removals and insertions are
                // animated by the delayed transition.
                if (list != null) {
                    TransitionHelper.beginDelayedTransition(prospectorFragment.binding.retailerChips, null);
                    // Drop retailer chips that are no longer selected; the first child is not a retailer chip
                    for (int i = 1; i < prospectorFragment.binding.retailerChips.getChildCount(); i++) {
                        CheckBox child = (Chip) prospectorFragment.binding.retailerChips.getChildAt(i);
                        if (child.getTag() instanceof ChainedAdInfo) {
                            Entity tag = (ChainedAdInfo) child.getTag();
                            if (!SelectionUtils.isSelected(prospectorFragment.viewModel.filters.selectedRetailers.d(), (String) tag.id)) {
                                prospectorFragment.binding.retailerChips.removeViewAt(i);
                                // Stepping back after a removal makes the loop examine the chip
                                // that shifted into this slot.
                                i--;
                            }
                        }
                    }
                    // Retailer n in the list is compared with child n+1, because child 0 is not a
                    // retailer chip. For example, with list [A, B] and children [first, A, C], A
                    // matches child 1 and is kept, while B differs from C, so a B chip is inserted
                    // at 2 and C moves to 3.
                    int index = 0;
                    while (index < list.size()) {
                        ChainedAdInfo retailer = (ChainedAdInfo) list.get(index);
                        ViewGroup chipGroup = prospectorFragment.binding.retailerChips;
                        index++;
                        CheckBox existing = (Chip) chipGroup.getChildAt(index);
                        if (existing.getTag() instanceof ChainedAdInfo
                                && TextUtils.equals((String) retailer.id, (String) ((ChainedAdInfo) existing.getTag()).id)) {
                            continue;
                        }
                        String retailerId = (String) retailer.id;
                        String retailerName = retailer.callToAction;
                        String price = retailer.advertiser;
                        float parsedPrice;
                        // Every character except digits and dots is stripped before parsing, so
                        // "$1,299.99" becomes 1299.99. A null price, or text that is still
                        // unparsable such as an empty string or "1.2.3", gives 0.
                        if (price != null) {
                            try {
                                parsedPrice = Float.parseFloat(price.replaceAll("[^\\d.]", ""));
                            } catch (NumberFormatException e) {
                                parsedPrice = 0.0F;
                            }
                        } else {
                            parsedPrice = 0.0F;
                        }
                        int retailerColor = ThumbnailHelper.getRetailerColor(prospectorFragment.getContext(), retailerId, retailerName);
                        int color = prospectorFragment.getResources().getColor(R.color.colorSurface);
                        // The first row matches unchecked chips and the second matches checked
                        // ones. The colour arrays below follow the same order.
                        int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
                        Chip chip = (Chip) LayoutInflater.from(prospectorFragment.binding.retailerChips.getContext())
                                .inflate(R.layout.chip_retailer, prospectorFragment.binding.retailerChips, false);
                        chip.setTag(retailer);
                        chip.setText(retailer.callToAction);
                        // Unchecked chips are surface-coloured with retailer-coloured stroke, text
                        // and close icon. Checked chips swap to a retailer background with surface
                        // text and a close icon tinted through withAlpha at 128.
                        chip.setChipBackgroundColor(new ColorStateList(states, new int[]{color, retailerColor}));
                        chip.setChipStrokeColor(new ColorStateList(states, new int[]{retailerColor, retailerColor}));
                        chip.setTextColor(new ColorStateList(states, new int[]{retailerColor, color}));
                        chip.setCloseIconTint(new ColorStateList(states, new int[]{retailerColor, ColorHelper.withAlpha(color, 128)}));
                        VariantValue logo = retailer.image;
                        if (logo != null && logo.getUri() != null) {
                            String logoUrl = retailer.image.getUri().toString();
                            // Picasso keeps only a weak reference to a Target, so the fragment
                            // field holds the callback until the logo arrives. The logo is
                            // requested at 160 by 160.
                            prospectorFragment.chipIconTarget = new ChipIconPicassoCallback(prospectorFragment, chip);
                            Picasso.get().load(ThumbnailHelper.buildImageUrlFromEncoded(logoUrl, 160, 160)).into(prospectorFragment.chipIconTarget);
                        } else {
                            chip.setChipIcon(null);
                        }
                        chip.setOnCloseIconClickListener(new ClickHandler(prospectorFragment, retailerId));
                        chip.setOnCheckedChangeListener(new FilterCheckListener(prospectorFragment, retailerId, retailerColor, parsedPrice));
                        FragmentProspectorBinding binding = prospectorFragment.binding;
                        // Each new chip copies chipFour's layout params so that it matches the
                        // fixed chip's sizing. The same id, colour and parsed price are registered
                        // with the chart.
                        binding.retailerChips.addView(chip, index, binding.chipFour.getLayoutParams());
                        prospectorFragment.chartController.addRetailer(retailerId, retailerColor, parsedPrice);
                    }
                    // Filter state is refreshed once, after all chips have been added or removed.
                    prospectorFragment.updateFilterState();
                }
                return;
            }
            case 9: {
                ProspectorFragment prospectorFragment = this.fragment;
                Integer progress = (Integer) obj;
                SavedItem pending = ProspectorFragment.pendingSavedItem;
                AppLogger.Tree logger = AppLogger.log;
                logger.debug("onProspectorProgressChanged: %d", progress);
                // A null value resets the bar to 0. A negative value switches it to indeterminate.
                // Any other value sets determinate progress.
                if (progress == null) {
                    prospectorFragment.binding.progressIndicator.c();
                    prospectorFragment.binding.progressIndicator.setProgress(0);
                } else if (progress.intValue() < 0) {
                    prospectorFragment.binding.progressIndicator.c();
                    prospectorFragment.binding.progressIndicator.setIndeterminate(true);
                    prospectorFragment.binding.progressIndicator.e();
                } else {
                    // The animated setProgress overload is used only from API 24, which is where
                    // it exists.
                    if (Build.VERSION.SDK_INT >= 24) {
                        prospectorFragment.binding.progressIndicator.setIndeterminate(false);
                        prospectorFragment.binding.progressIndicator.setProgress(progress.intValue(), true);
                    } else {
                        prospectorFragment.binding.progressIndicator.setIndeterminate(false);
                        prospectorFragment.binding.progressIndicator.setProgress(progress.intValue());
                    }
                    prospectorFragment.binding.progressIndicator.e();
                }
                // A null progress means the expedition has finished
                if (progress == null) {
                    // No review prompt is made while an interstitial is showing, so the two never
                    // overlap.
                    AdManager.getInstance(prospectorFragment.getContext());
                    if (AdManager.interstitialShowing) {
                        logger.debug("Rate-app from ProspectorFragment suppressed because the interstitial is showing.");
                    } else {
                        ProspectorAdapter prospectorAdapter = prospectorFragment.adapter;
                        // Without an adapter the offer count is 0, and it is compared against the
                        // remote config minimum. For example, with a minimum of 5 and 3 offers,
                        // nothing happens, even when the chart is ready.
                        int offerCount = prospectorAdapter != null ? prospectorAdapter.getOfferCount() : 0;
                        long minOffers = FirebaseRemoteConfig.getInstance().getLong("rate_me_min_offers");
                        ProspectorFragment.PriceChartController chartController = prospectorFragment.chartController;
                        if (chartController != null && chartController.ready && offerCount >= minOffers) {
                            // Only the exact string "skip" requests a review directly. Any other
                            // value, including an empty one, only logs a rate_app_opportunity
                            // analytics event here.
                            if ("skip".equals(FirebaseRemoteConfig.getInstance().getString("rate_me_prompt"))) {
                                logger.debug("Rate-app from ProspectorFragment (skipping primer).");
                                LauncherActivity.requestAppReview(prospectorFragment.requireActivity());
                            } else {
                                logger.debug("Rate-app from ProspectorFragment (using primer).");
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(prospectorFragment.getContext());
                                Bundle bundle = new Bundle();
                                bundle.putString("origin", "expedition_completed");
                                try {
                                    for (String key : new ArrayList<>(bundle.keySet())) {
                                        if (bundle.get(key) == null) {
                                            bundle.remove(key);
                                        }
                                    }
                                } catch (Exception e) {
                                    AppLogger.log.warn(e, "It seems only Android 4 has trouble with concurrency here.");
                                }
                                firebaseAnalytics.logEvent("rate_app_opportunity", bundle);
                            }
                        }
                    }
                }
                return;
            }
            case 10: {
                ProspectorFragment prospectorFragment = this.fragment;
                Boolean paused = (Boolean) obj;
                SavedItem pending = ProspectorFragment.pendingSavedItem;
                // Only a true value acts; null or false does nothing. The sheet state's j receives
                // 5, and a snackbar is built on the activity's home layout.
                if (paused != null && paused) {
                    prospectorFragment.viewModel.sheet.state.j(5);
                    Snackbar.make(prospectorFragment.requireActivity().findViewById(R.id.home_layout),
                            R.string.popups_paused_resume_with_top_button, 0).m();
                }
                return;
            }
            case 11: {
                ProspectorFragment prospectorFragment = this.fragment;
                SavedItem pending = ProspectorFragment.pendingSavedItem;
                prospectorFragment.updateLayoutState();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(prospectorFragment.requireActivity()
                        .findViewById(R.id.bottom_sheet));
                int sheetState = prospectorFragment.viewModel.sheet.state.d().intValue();
                boolean primarySection = prospectorFragment.viewModel.sections.current.d() instanceof PrimarySectionFragment;
                // The flag is 1 only when the sheet state is 4 or 5. It decides whether a primary
                // section gets the primary sheet colour.
                int expanded = sheetState != 4 && sheetState != 5 ? 0 : 1;
                // atBottom starts as 1 and is cleared whenever the content view's height differs
                // from its bottom coordinate.
                if (prospectorFragment.binding.contentView.getHeight() - prospectorFragment.binding.contentView.getBottom() != 0) {
                    atBottom = 0;
                }
                if (primarySection && expanded != 0) {
                    behavior.setSheetColor(R.color.tordera_primary);
                } else {
                    behavior.setSheetColor(R.color.colorSurface);
                }
                // setNavigationBarColor exists only from API 21, so older devices keep their
                // navigation bar colour.
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = prospectorFragment.requireActivity().getWindow();
                    if (sheetState == 4 && primarySection) {
                        window.setNavigationBarColor(prospectorFragment.getResources().getColor(R.color.tordera_primary));
                    } else if (sheetState == 5) {
                        window.setNavigationBarColor(prospectorFragment.getResources().getColor(R.color.colorSurface));
                    } else if (sheetState == 6 && atBottom != 0) {
                        window.setNavigationBarColor(prospectorFragment.getResources().getColor(R.color.colorSurface));
                    } else {
                        window.setNavigationBarColor(prospectorFragment.getResources().getColor(R.color.transparent));
                    }
                }
                return;
            }
            case 12: {
                ProspectorFragment prospectorFragment = this.fragment;
                String description = (String) obj;
                // 0 and 8 are View.VISIBLE and View.GONE: a non-null description replaces the
                // icon, and a null one brings the icon back.
                if (description != null) {
                    prospectorFragment.binding.descriptionView.setText(description);
                    prospectorFragment.binding.descriptionView.setVisibility(0);
                    prospectorFragment.binding.iconView.setVisibility(8);
                    return;
                }
                prospectorFragment.binding.descriptionView.setVisibility(8);
                prospectorFragment.binding.iconView.setVisibility(0);
                return;
            }
            case 13: {
                ProspectorFragment prospectorFragment = this.fragment;
                String title = (String) obj;
                // A null title hides the title view and leaves its old text unchanged.
                if (title != null) {
                    prospectorFragment.binding.titleView.setText(title);
                    prospectorFragment.binding.titleView.setVisibility(0);
                    return;
                }
                prospectorFragment.binding.titleView.setVisibility(8);
                return;
            }
            case 14: {
                ProspectorFragment prospectorFragment = this.fragment;
                SavedItem item = (SavedItem) obj;
                SavedItem pending = ProspectorFragment.pendingSavedItem;
                String uid = FirebaseAuth.getInstance().a();
                // Nothing, including the stored item, changes unless the auth instance's a returns
                // non-null.
                if (uid != null) {
                    prospectorFragment.savedItem = item;
                    if (item != null) {
                        FirebaseFirestore.getInstance().a("users").n(uid).d("saved").n(item.documentId);
                    }
                    if (item != null && item.getImage() != null && item.getImage().getUrl() != null) {
                        String imageUrl = ThumbnailHelper.buildImageUrlFromEncoded(item.getImage().getUrl(), 500, 500);
                        Picasso.get().load(imageUrl).into(prospectorFragment.binding.imageView, null);
                        // The image is loaded at 500 by 500. It is made visible only when the
                        // sheet state is not 4; in state 4 it keeps its current visibility.
                        if (prospectorFragment.viewModel.sheet.state.d().intValue() != 4) {
                            prospectorFragment.binding.imageView.setVisibility(0);
                        }
                    } else {
                        prospectorFragment.binding.imageView.setVisibility(8);
                    }
                    // The product id is preferred, with the document id used as a fallback.
                    if (item != null && item.getProduct() != null) {
                        str = item.getProduct().getProductId();
                    }
                    if (str == null && item != null) {
                        str = item.documentId;
                    }
                    // The chart is refreshed and reloaded only when the id changes. Observing the
                    // same product twice, for example "p1" then "p1", leaves the chart alone.
                    if (str != null && !str.equals(prospectorFragment.chartController.productId)) {
                        ProspectorFragment.PriceChartController chartController = prospectorFragment.chartController;
                        chartController.productId = str;
                        chartController.refresh();
                        prospectorFragment.reloadChart();
                    }
                    // The header is refreshed on every emission that passes the auth check, even
                    // when the item is null.
                    prospectorFragment.refreshHeader(false);
                }
                return;
            }
            case 15: {
                ProspectorFragment prospectorFragment = this.fragment;
                SavedItem pending = ProspectorFragment.pendingSavedItem;
                prospectorFragment.updateLayoutState();
                return;
            }
            // Kinds 16, 17, 18 and default each sync one fixed control with its filter option:
            // chipFour, then the first, second and third switches.
            case 16: {
                ProspectorFragment prospectorFragment = this.fragment;
                prospectorFragment.updateRetailerChip(prospectorFragment.binding.chipFour, prospectorFragment.viewModel.filters.options.chipFourFilter);
                return;
            }
            case 17: {
                ProspectorFragment prospectorFragment = this.fragment;
                TrustLevelBinding section = prospectorFragment.binding.includedSection;
                prospectorFragment.updateFilterSwitch((SwitchMaterial) section.firstSwitch, (MaterialTextView) section.firstLabel, prospectorFragment.viewModel.filters.options.firstSwitchFilter);
                return;
            }
            case 18: {
                ProspectorFragment prospectorFragment = this.fragment;
                TrustLevelBinding section = prospectorFragment.binding.includedSection;
                prospectorFragment.updateFilterSwitch((SwitchMaterial) section.secondSwitch, (MaterialTextView) section.secondLabel, prospectorFragment.viewModel.filters.options.secondSwitchFilter);
                return;
            }
            default: {
                ProspectorFragment prospectorFragment = this.fragment;
                TrustLevelBinding section = prospectorFragment.binding.includedSection;
                prospectorFragment.updateFilterSwitch((SwitchMaterial) section.thirdSwitch, (MaterialTextView) section.thirdLabel, prospectorFragment.viewModel.filters.options.thirdSwitchFilter);
                return;
            }
        }
    }

    /**
     * The notification-permission result is reported as "allowed" for true and "denied" for false.
     */
    @Override
    public final void c(Object obj) {
        Fragment host = this.fragment;
        Boolean bool = (Boolean) obj;
        SavedItem pending = ProspectorFragment.pendingSavedItem;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(host.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("response", bool.booleanValue() ? "allowed" : "denied");
        firebaseAnalytics.logEvent("permission_notifications", bundle);
    }

    /**
     * A failed task or a null location leaves stored coordinates and expeditions untouched.
     */
    @Override
    public final void onComplete(TaskResult task) {
        ProspectorFragment prospectorFragment = this.fragment;
        SavedItem pending = ProspectorFragment.pendingSavedItem;
        AppLogger.Tree logger = AppLogger.log;
        logger.debug("onRequestPermissionsResult.LocationServices onComplete");
        if (task.isSuccessful()) {
            Location location = (Location) task.getResult();
            if (location != null) {
                // Coordinates are narrowed to float, which keeps about seven significant digits,
                // so 40.4167754 is stored as roughly 40.41678.
                float latitude = (float) location.getLatitude();
                float longitude = (float) location.getLongitude();
                SharedPreferences prefs = LocationHelper.prefs;
                logger.debug("setLatLon: " + latitude + " " + longitude);
                // Mode 0 is Context.MODE_PRIVATE. apply writes the preferences in the background.
                TordeRaApplication.getInstance().getSharedPreferences("TordeRa", 0).edit().putFloat("lat", latitude).putFloat("lon", longitude).apply();
                ProspectorAdapter prospectorAdapter = prospectorFragment.adapter;
                SavedItem currentItem = prospectorAdapter.savedItem;
                // A new expedition starts only when the adapter's current item has a barcode.
                if (currentItem != null && currentItem.getBarcode() != null) {
                    String barcode = prospectorAdapter.savedItem.getBarcode().toString();
                    // The fresh id becomes the static current id, is mapped from the barcode, and
                    // gets an empty comparison slot. This happens before the list is rebuilt and
                    // the request is built from the static field.
                    String expeditionId = ProspectorAdapter.expeditionId = UUID.randomUUID().toString();
                    ((HashMap) ProspectorAdapter.expeditionIds).put(barcode, expeditionId);
                    Map<String, ReportComparison> map = ProspectorAdapter.comparisons;
                    String str = ProspectorAdapter.expeditionId;
                    ((HashMap) map).put(str, null);
                    prospectorAdapter.rebuildList();
                    // Each run creates a new Prospector on the repository's client. The search
                    // source is reported after the expedition has begun.
                    Prospector prospector = new Prospector(prospectorAdapter.viewModel.repository.client);
                    FragmentActivity activity = prospectorAdapter.activity;
                    prospector.beginNewExpedition(activity, ProspectorAdapter.buildRequest(activity, ProspectorAdapter.expeditionId, prospectorAdapter.savedItem.getBarcode(), null));
                    prospectorAdapter.reportSearchSource();
                }
            }
        }
    }

    /**
     * The callback's value and exception are not consulted; every call re-syncs the filters and
     * handles a pending deep link.
     */
    @Override
    public final void onResult(Object obj, Exception exc) {
        ProspectorFragment prospectorFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        SavedItem pending = ProspectorFragment.pendingSavedItem;
        try {
            prospectorFragment.updateFilterState();
            if (DeeplinkUtils.isDeepLinkLaunch(prospectorFragment.requireActivity())) {
                prospectorFragment.handleDeepLinkLaunch();
            }
            Boolean disabled = prospectorFragment.viewModel.filters.disabled.d();
            // An unset disabled flag counts as false.
            Boolean d = disabled == null ? Boolean.FALSE : disabled;
            int intValue = prospectorFragment.viewModel.sheet.state.d().intValue();
            // When filters are enabled and the sheet state is 5 or 4, DelayedAction kind 3 runs on
            // the root view 500 ms later.
            if (!d && (intValue == 5 || intValue == 4)) {
                prospectorFragment.binding.root.postDelayed(new DelayedAction(prospectorFragment, 3), 500L);
            }
        } catch (Exception e) {
            AppLogger.log.warn(e, "Probably exited the app before this callback completed.");
        }
    }
}
