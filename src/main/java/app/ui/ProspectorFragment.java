/*
 * Shows one saved item's price comparison: a header with image and watch chip, retailer and
 * time-span filter chips, two chart WebViews and a list of offers. The static openComparison
 * either starts HomeActivity with extras (when called from a TabbedActivity) or fills the
 * activity-scoped ComparisonViewModel and swaps this fragment into main_content. onCreateView
 * reads the item back from that view model, builds a PriceChartController that loads the same
 * chart page into both WebViews, and registers LiveData observers and click listeners that call
 * back into the update methods. Scripts reach a chart only after initChart has tagged its WebView.
 * onResume starts a Firestore listener on the item's document, and onDestroy removes it.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.models.Alert;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.chip.Chip;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import ads.model.ChainedAdInfo;
import app.auth.ConfigPreferences;
import app.auth.DeeplinkUtils;
import app.auth.DripCampaigns;
import app.auth.ResultCallback;
import app.auth.ThumbnailHelper;
import app.auth.UtmTracker;
import app.auth.ViewUtils;
import app.browse.ProspectorAdapter;
import app.browse.SavedItemsManager;
import app.listeners.DeferredTaskRunnable;
import app.listeners.FirestoreCollections;
import app.listeners.FirestoreListener;
import app.listeners.LongClickListener;
import databinding.FragmentProspectorBinding;
import app.viewmodel.ComparisonViewModel;
import colors.ColorHelper;
import compat.ContextHelper;
import contracts.RequestPermissionContract;
import drawables.BadgeDrawable;
import headers.StickyHeaders;
import location.LocationApis;
import location.LocationClient;
import logging.AppLogger;
import motion.ContainerTransform;
import subscriptions.Subscription;
import transition.DelayedTransition;
import transition.TransitionLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ProspectorFragment extends Fragment {

    /**
     * Set by openComparison just before HomeActivity is started, so the item object itself is not
     * placed in the intent; being static, it outlives this fragment instance.
     */
    public static SavedItem pendingSavedItem;
    /**
     * Scoped to the activity in onCreateView, so it is the same instance that openComparison
     * filled before the transaction.
     */
    public ComparisonViewModel viewModel;
    public FragmentProspectorBinding binding;
    public LinearLayoutManager layoutManager;
    public ProspectorAdapter adapter;
    public PriceChartController chartController;
    public SavedItem savedItem;
    /**
     * updateWatchButton treats this being non-null as the watching state for a saved,
     * non-ephemeral item.
     */
    public com.google.firebase.firestore.b_2 itemSnapshot;
    public com.squareup.picasso.Picasso picasso;
    /**
     * Holds at most one live Firestore registration: observeSavedItem removes the old one before
     * creating another, and onDestroy removes the last one.
     */
    public Subscription listenerRegistration = null;
    public Boolean watchState = null;
    /** Held so the retailer chip's logo load is not collected (Picasso keeps targets weakly). */
    public ChipIconPicassoCallback chipIconTarget;
    /**
     * Created during field initialisation, i.e. at construction, because the activity-result API
     * requires registration before the fragment is created.
     */
    public ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new RequestPermissionContract(), new ProspectorObserver(this, 4));

    /**
     * Rebuilds the offer list after a filter switch changes; adapter is assigned in onCreateView,
     * so this only works once the view exists.
     */
    public static void handleFilterChanged(ProspectorFragment prospectorFragment, boolean checked) {
        AppLogger.tree.log("onFilterChanged: %b", checked);
        prospectorFragment.adapter.rebuildList();
    }

    /** openComparison under the name most callers use. */
    public static void openItem(FragmentActivity activity, SavedItem savedItem, String query) {
        openComparison(activity, savedItem, query);
    }

    /**
     * Takes one of two paths: inside a TabbedActivity it starts HomeActivity in "compare" mode;
     * anywhere else it stages the item and query in the view model and replaces main_content with
     * a new ProspectorFragment.
     */
    public static void openComparison(FragmentActivity activity, SavedItem savedItem, String query) {
        boolean isTabbed = activity instanceof TabbedActivity;
        String productId = null;
        if (isTabbed) {
            // Stored before startActivity so it is already set by the time the new activity runs.
            ProspectorFragment.pendingSavedItem = savedItem;
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("mode", "compare");
            // When the item has an active alert with a URL, that URL becomes the intent's data;
            // otherwise the intent carries no data.
            Alert alert = SavedItemsManager.getActiveAlert(savedItem.getAlerts());
            if (alert != null) {
                String alertUrl = alert.URL;
                if (alertUrl != null) {
                    intent.setData(Uri.parse(alertUrl));
                }
            }
            // Builds a document path of the form users/<value>/saved/<documentId>; String.format
            // writes "null" for any null argument rather than failing.
            intent.putExtra("savedItemPath",
                    String.format("users/%s/saved/%s", FirebaseAuth.getInstance().a(), savedItem.documentId));
            if (savedItem.getProduct() != null) {
                productId = savedItem.getProduct().getIdentifier();
            }
            if (productId != null) {
                intent.putExtra("productId", productId);
            }
            activity.startActivity(intent);
        } else if (savedItem != null || query != null) {
            try {
                ComparisonViewModel model = new ViewModelProvider(activity).get(ComparisonViewModel.class);
                if (query != null) {
                    model.search.query.j(query);
                }
                // A page opened without an item is looked up, not shown as the last item.
                model.savedItems.savedItem.j(savedItem);
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out,
                        R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out);
                // No arguments are passed because the new fragment reads its item from the shared
                // view model in onCreateView.
                transaction.replace(R.id.main_content, ProspectorFragment.class, null);
                // A back-stack entry is added only when the current content is not already a
                // ProspectorFragment, so opening one comparison from another replaces it and Back
                // returns to the screen before the first comparison.
                if (!(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ProspectorFragment)) {
                    transaction.addToBackStack(null);
                }
                transaction.commit();
            } catch (Exception e) {
                AppLogger.tree.logError(e, "Action probably after onSaveInstanceState.");
            }
        }
    }

    // Observes changes to the saved item document in Firestore.
    public final void observeSavedItem() {
        // Removed first so that repeated onResume calls never leave two listeners on the same
        // document.
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
        String userId = FirebaseAuth.getInstance().a();
        // A new listener is attached only when userId, the item and its documentId are all
        // present; otherwise the old registration is removed and none replaces it.
        if (userId != null) {
            if (savedItem != null && savedItem.documentId != null) {
                listenerRegistration = FirestoreCollections.collectionRef("users", userId, "saved").n(savedItem.documentId).b(new FirestoreListener(this));
            }
        }
    }

    /** updateRetailerVisibility under the name the observers use. */
    public final void updateFilterState() {
        updateRetailerVisibility();
    }

    /** updateToolbarState under the name the observers use. */
    public final void updateLayoutState() {
        updateToolbarState();
    }

    /** updateWatchButton under the name the saved-item observer uses. */
    public final void refreshHeader(boolean success) {
        updateWatchButton(success);
    }

    /** Reloads both chart pages (after the product changed). */
    public final void reloadChart() {
        chartController.loadCharts();
    }

    /** A deep-link launch lands on the online offers once the charts are ready. */
    public final void handleDeepLinkLaunch() {
        scrollToOnlineHeader();
    }

    /**
     * Returns early until the chart page has reported data through onDataAvailable. After that it
     * reveals both filter chips and shows the large chart frame when chipOne is checked or any
     * later chip tagged with ChainedAdInfo is checked; otherwise the content layout is shown.
     * Example: chipOne unchecked and the third child tagged and checked gives toggleLarge true, so
     * frameContainer fades in.
     */
    public final void updateRetailerVisibility() {
        if (!chartController.ready) {
            return;
        }
        if (binding.chipOne.getVisibility() != View.VISIBLE) {
            binding.chipOne.setVisibility(View.VISIBLE);
        }
        if (binding.chipTwo.getVisibility() != View.VISIBLE) {
            binding.chipTwo.setVisibility(View.VISIBLE);
        }
        binding.appBar.d(true, true, true);
        boolean toggleLarge = binding.chipOne.isChecked();
        if (!toggleLarge) {
            // Starts at index 1, skipping the first child of the group.
            for (int i = 1; i < binding.chipGroup.getChildCount(); i++) {
                Chip chip = (Chip) binding.chipGroup.getChildAt(i);
                if (chip.getTag() instanceof ChainedAdInfo && chip.isChecked()) {
                    toggleLarge = true;
                    break;
                }
            }
        }
        // Set on every pass, whichever branch follows.
        binding.subtitleView.setText(R.string.no_retailers_selected);
        if (toggleLarge) {
            ViewUtils.setVisibilityAnimated(binding.frameContainer, View.VISIBLE, R.anim.anim_grow_fade_in);
            ViewUtils.setVisibilityAnimated(binding.contentLayout, View.GONE, R.anim.anim_shrink_fade_out);
            // Recorded each time the large chart is shown, under the key "price-history".
            DripCampaigns.markCompleted(getContext(), "price-history");
        } else {
            ViewUtils.setVisibilityAnimated(binding.frameContainer, View.GONE, R.anim.anim_shrink_fade_out);
            ViewUtils.setVisibilityAnimated(binding.contentLayout, View.VISIBLE, R.anim.anim_grow_fade_in);
        }
    }

    /**
     * Missing LiveData values count as 0 used and not enabled. An enabled option shows a checked
     * chip with no icon; a disabled one shows an unchecked chip whose outlined badge holds the
     * used count, e.g. used 3 gives a badge reading "3".
     */
    public final void updateRetailerChip(Chip chip, ComparisonViewModel.ReportState.UpgradeState.UpgradeOption option) {
        Integer used = option.used.getValue();
        if (used == null) used = 0;
        Boolean enabled = option.enabled.getValue();
        if (enabled == null) enabled = false;
        if (enabled) {
            chip.setChecked(true);
            chip.setChipIcon(null);
        } else {
            chip.setChecked(false);
            BadgeDrawable drawable = new BadgeDrawable("" + used, 15.0F);
            drawable.paint.setColor(getResources().getColor(R.color.tordera_primary));
            drawable.filled = false;
            chip.setChipIcon(drawable);
        }
    }

    /**
     * First rebuilds chipThree's badge from the watch, search and share options, then syncs one
     * switch and its text with the given option.
     */
    public final void updateFilterSwitch(SwitchMaterial switchMaterial, MaterialTextView valueText, ComparisonViewModel.ReportState.UpgradeState.UpgradeOption option) {
        AppLogger.tree.log("updateStateFilter");
        Integer watchUsed = viewModel.report.upgrade.watch.used.getValue();
        Integer searchUsed = viewModel.report.upgrade.search.used.getValue();
        Integer shareUsed = viewModel.report.upgrade.share.used.getValue();
        int total = 0;
        // Only options that are not enabled add to the badge. Example: watch used 2 and disabled,
        // search used 5 and enabled, share used 1 and disabled gives total 3; a total of 0 clears
        // the icon.
        if (watchUsed != null && !viewModel.report.upgrade.watch.enabled.getValue()) total += watchUsed;
        if (searchUsed != null && !viewModel.report.upgrade.search.enabled.getValue()) total += searchUsed;
        if (shareUsed != null && !viewModel.report.upgrade.share.enabled.getValue()) total += shareUsed;
        if (total > 0) {
            BadgeDrawable drawable = new BadgeDrawable("" + total, 15.0F);
            drawable.paint.setColor(getResources().getColor(R.color.tordera_primary));
            drawable.filled = false;
            binding.chipThree.setChipIcon(drawable);
        } else {
            binding.chipThree.setChipIcon(null);
        }

        Integer used = option.used.getValue();
        if (used == null) used = 0;
        Boolean enabled = option.enabled.getValue();
        if (enabled == null) enabled = false;
        // The switch is changed only when it differs from the option's enabled state.
        if (switchMaterial.isChecked() != enabled) switchMaterial.setChecked(enabled);
        // The text row keeps its description in its tag; without a String tag the switch is still
        // synced but the text is left as it is.
        if (valueText.getTag() instanceof String == false) return;
        String shared = (String) valueText.getTag();
        if (enabled) {
            valueText.setText(shared);
        } else {
            // Disabled rows read "<count text> ・ <description>": the count part, e.g. the first 10
            // characters, gets the primary colour in bold, and everything from index 10 to the end
            // is grey.
            String reports = getString(R.string.number_hidden, used);
            SpannableStringBuilder builder = new SpannableStringBuilder(reports + " ・ " + shared);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tordera_primary)), 0, reports.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, reports.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_300)), reports.length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            valueText.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Chooses between two toolbar styles. Only when primaryUi equals 4 and the navigation's
     * current screen is a WebViewFragment is the app bar filled with the primary colour and given
     * white icons, an expand-less icon and buttonThree, with the image and watch chip hidden.
     * Every other combination gets the surface style.
     */
    public final void updateToolbarState() {
        AppLogger.tree.log("updateStateToolbar");
        boolean pinnedMode = viewModel.savedItems.primaryUi.getValue() == 4;
        boolean backButtonMode = viewModel.navigation.current.getValue() instanceof WebViewFragment;
        Boolean enabled = viewModel.report.upgrade.canUpgrade.getValue();
        if (pinnedMode && backButtonMode) {
            binding.imageView.setVisibility(View.GONE);
            binding.chipFive.setVisibility(View.GONE);
            binding.appBar.setBackgroundResource(R.color.tordera_primary);
            binding.descriptionView.setTextColor(Color.WHITE);
            binding.iconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            binding.titleView.setTextColor(getResources().getColor(R.color.translucent_black));
            binding.toolbar.setNavigationIcon(R.drawable.ic_round_expand_less_24);
            binding.toolbar.setNavigationIconTint(Color.WHITE);
            binding.buttonThree.setVisibility(View.VISIBLE);
        } else {
            binding.imageView.setVisibility(View.VISIBLE);
            binding.chipFive.setVisibility(View.VISIBLE);
            binding.appBar.setBackgroundResource(R.color.colorSurface);
            binding.descriptionView.setTextColor(getResources().getColor(R.color.colorOnSurface));
            binding.iconView.setColorFilter(ContextHelper.getColor(getContext(), R.color.grey_800), PorterDuff.Mode.SRC_IN);
            binding.titleView.setTextColor(getResources().getColor(R.color.grey_300));
            // The navigation icon points down when DeeplinkUtils reports a deep-link or compare
            // launch, and back otherwise.
            binding.toolbar.setNavigationIcon(DeeplinkUtils.isDeepLinkOrCompare(requireActivity()) ? R.drawable.ic_expand_more_24px : R.drawable.ic_round_arrow_back_24);
            binding.toolbar.setNavigationIconTint(getResources().getColor(R.color.grey_300));
            binding.buttonThree.setVisibility(View.GONE);
        }
    }

    /**
     * Works out watchState, styles chipFive for it, then sets the chip's visibility. A true
     * success argument overrides everything to false. Example: an item with an update time, not
     * ephemeral, and itemSnapshot null gives false, so the chip shows an unchecked "watch" on the
     * surface colour.
     */
    public final void updateWatchButton(boolean success) {
        // watchState has three states. It is null when the saved item is ephemeral, false when
        // there is no saved item or no update time, and otherwise true only while
        // itemSnapshot is set.
        watchState = null;
        if (this.savedItem != null && this.savedItem.getTimeUpdated() != null) {
            if (this.savedItem != null && this.savedItem.getEphemeral() != null && this.savedItem.getEphemeral()) {
                watchState = null;
            } else {
                watchState = itemSnapshot != null;
            }
        } else {
            watchState = false;
        }
        if (success) {
            watchState = false;
        }
        int color = getResources().getColor(R.color.tordera_primary);
        if (watchState == null) {
            binding.chipFive.setText(R.string.watch);
            binding.chipFive.setTextColor(color);
            // The null state draws the primary colour at alpha 64 as a translucent background and
            // leaves the chip's checked flag as it was.
            binding.chipFive.setChipBackgroundColor(ColorStateList.valueOf(ColorHelper.setAlphaComponent(color, 64)));
            binding.chipFive.setChipIconVisible(true);
        } else if (watchState) {
            binding.chipFive.setChecked(true);
            binding.chipFive.setText(R.string.watching);
            binding.chipFive.setTextColor(getResources().getColor(R.color.colorSurface));
            binding.chipFive.setChipBackgroundColorResource(R.color.tordera_primary);
            binding.chipFive.setChipIconVisible(false);
        } else if (!watchState) {
            binding.chipFive.setChecked(false);
            binding.chipFive.setText(R.string.watch);
            binding.chipFive.setTextColor(color);
            binding.chipFive.setChipBackgroundColorResource(R.color.colorSurface);
            binding.chipFive.setChipIconVisible(true);
        }
        // The chip is hidden when there is no item or product, or in pinned mode (primaryUi equal
        // to 4).
        boolean visible = this.savedItem != null && this.savedItem.getProduct() != null;
        boolean pinned = viewModel.savedItems.primaryUi.getValue() == 4;
            binding.chipFive.setVisibility((!visible || pinned) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root =
                inflater.inflate(R.layout.fragment_prospector, container, false);
        binding = FragmentProspectorBinding.bind(root);

        // Activity scope makes this the instance that openComparison filled before the
        // transaction.
        viewModel = new ViewModelProvider(requireActivity()).get(ComparisonViewModel.class);
        // Every observer uses the view lifecycle owner, so LiveData drops it when the view is
        // destroyed, and values are delivered only once the view is started.
        ObserverBinder.observeChart(this, 0, viewModel.report.upgrade.scan.enabled, getViewLifecycleOwner());
        ObserverBinder.observeChart(this, 1, viewModel.report.upgrade.watch.enabled, getViewLifecycleOwner());
        ObserverBinder.observeChart(this, 2, viewModel.report.upgrade.search.enabled, getViewLifecycleOwner());
        viewModel.report.upgrade.share.enabled.observe(getViewLifecycleOwner(), new ProspectorObserver(this, 3));

        new TransitionLoader(getContext()).load(R.transition.animate_layout_changes);

        String userId = FirebaseAuth.getInstance().a();
        // savedItem is assigned from the view model inside the condition, so the field is set even
        // when documentId or userId turns out to be null.
        if ((savedItem = viewModel.savedItems.savedItem.getValue()) != null && savedItem.documentId != null && userId != null) {
            FirestoreCollections.collectionRef("users", userId, "saved").n(savedItem.documentId);
        }
        String product;
        // The chart's product id is the product's identifier, falling back to the item's
        // documentId, and stays null when there is no item.
        if (savedItem != null && savedItem.getProduct() != null) {
            product = savedItem.getProduct().getIdentifier();
        } else {
            product = null;
        }
        if (product == null && savedItem != null) {
            product = savedItem.documentId;
        }

        // Turns the configuration locale into a lower-case tag with hyphens, e.g. en_US becomes
        // "en-us".
        String locale = getResources().getConfiguration().locale.toString().toLowerCase().replace("_", "-");

        // The controller receives upgrade.limit as the month range and the scan and watch enabled
        // flags as its two include filters, and observes all three.
        chartController = new PriceChartController(
            getViewLifecycleOwner(),
            binding.webViewOne,
                binding.webViewTwo,
                product,
                locale,
            viewModel.report.upgrade.limit,
            viewModel.report.upgrade.scan.enabled,
            viewModel.report.upgrade.watch.enabled,
            new ProspectorObserver(this, 6)
        );
        binding.chipFive.setOnClickListener(new ProductClickListener(this, 8));

        // Run once before any snapshot arrives, so itemSnapshot is still null and the chip starts
        // as not watching, or in the ephemeral style.
        updateWatchButton(false);

        if (savedItem != null && savedItem.getImage() != null && savedItem.getImage().getUrl() != null) {
            // Requests a 500 by 500 thumbnail URL from the stored image URL.
            String imageUrl = ThumbnailHelper.buildImageUrlFromEncoded(savedItem.getImage().getUrl(), 500, 500);
            com.squareup.picasso.Picasso.get().load(imageUrl).into(binding.imageView, null);
            binding.imageView.setVisibility(View.VISIBLE);
        } else {
            binding.imageView.setVisibility(View.GONE);
        }
        binding.imageView.setOnClickListener(new ProductClickListener(this, 13));

        // The app bar takes half of the screen above the peeking bottom sheet.
        int statusBarHeight = ViewUtils.getStatusBarHeight(getContext());
        // Example: a 2000 px screen including the status bar, with dpToPx(125) = 250 and
        // dpToPx(16) = 32 at density 2, gives (2000 - 250) / 2 - 32 = 843 px for the app bar,
        // using integer division.
        int screenHeight = ViewUtils.getScreenHeight(getContext()) + statusBarHeight;
        int halfPeekHeight = ViewUtils.dpToPx(125);
        int appBarHeight = ((screenHeight - halfPeekHeight) / 2) - ViewUtils.dpToPx(16);
        AppLogger.tree.log("bottomsheet: set appBar.layoutParams.height: screen:%d peek:%d appBar:%d", screenHeight, halfPeekHeight, appBarHeight);
        // The view has not been laid out yet, so editing the params in place is picked up on the
        // first layout pass.
        binding.appBar.getLayoutParams().height = appBarHeight;
        binding.appBar.setOnClickListener(SavedItemClickListener.INSTANCE);
        binding.toolbar.setNavigationOnClickListener(new ProductClickListener(this, 14));
        binding.toolbar.setOnClickListener(new ProductClickListener(this, 15));
        binding.buttonThree.setOnClickListener(new ProductClickListener(this, 16));
        binding.progressBar.c();
        binding.chipOne.setOnCheckedChangeListener(new SettingCheckListener(this, 3));
        // The chip's state is set before its listener is attached, so this initial setChecked does
        // not fire the listener.
        updateRetailerChip(binding.chipFour, viewModel.report.upgrade.scan);
        binding.chipFour.setOnCheckedChangeListener(new SettingCheckListener(this, 4));
        binding.chipThree.setOnClickListener(new ProductClickListener(this, 17));

        // Trust level filter rows.
        ((LinearLayout) binding.includedSection.thirdPartyRow).setOnClickListener(new ProductClickListener(this, 1));
        ((SwitchMaterial) binding.includedSection.thirdPartySwitch).setOnCheckedChangeListener(new SettingCheckListener(this, 0));
        ((LinearLayout) binding.includedSection.unverifiedPricesRow).setOnClickListener(new ProductClickListener(this, 2));
        ((SwitchMaterial) binding.includedSection.unverifiedPricesSwitch).setOnCheckedChangeListener(new SettingCheckListener(this, 1));
        ((LinearLayout) binding.includedSection.unverifiedRetailersRow).setOnClickListener(new ProductClickListener(this, 3));
        ((SwitchMaterial) binding.includedSection.unverifiedRetailersSwitch).setOnCheckedChangeListener(new SettingCheckListener(this, 2));

        // Time span selector
        binding.chipTwo.setText(R.string.all_time);
        binding.chipTwo.setOnClickListener(new ProductClickListener(this, 4));
        binding.includedBinding.months3.setOnClickListener(new ProductClickListener(this, 5));
        binding.includedBinding.months6.setOnClickListener(new ProductClickListener(this, 6));
        binding.includedBinding.months12.setOnClickListener(new ProductClickListener(this, 7));

        binding.includedBinding.allTime.setOnClickListener(new ProductClickListener(this, 9));
        binding.actionButton.setOnClickListener(new ProductClickListener(this, 10));

        // Both charts are pages that run scripts and call back through the "android" JavaScript
        // interface, so each WebView gets JavaScript and DOM storage enabled.
        WebSettings webSettings = binding.webViewOne.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The large and small charts get separate WebViewClient and WebChromeClient classes.
        binding.webViewOne.setWebViewClient(new LargeChartWebViewClient(this));
        binding.webViewOne.setWebChromeClient(new ChartConsoleClient(this));

        webSettings = binding.webViewTwo.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        binding.webViewTwo.setWebViewClient(new SmallChartWebViewClient(this));
        binding.webViewTwo.setWebChromeClient(new ConsoleLogChromeClient(this));

        binding.webViewOne.setOnTouchListener(new DoubleTapListener(this));
        binding.appBar.a(new AppBarOffsetListener(this));

        binding.buttonOne.setOnClickListener(new ProductClickListener(this, 11));
        binding.buttonTwo.setOnClickListener(new ProductClickListener(this, 12));

        // Loading starts only after both WebViews have their clients installed, so the first page
        // load is seen by them.
        chartController.loadCharts();

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ObserverBinder.observeChart(this, 7, viewModel.report.upgrade.canUpgrade, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 11, viewModel.savedItems.primaryUi, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 12, viewModel.savedItems.retailers, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 13, viewModel.savedItems.offers, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 14, viewModel.savedItems.savedItem, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 15, viewModel.navigation.current, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 16, viewModel.report.upgrade.scan.used, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 17, viewModel.report.upgrade.watch.used, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 18, viewModel.report.upgrade.search.used, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 19, viewModel.report.upgrade.share.used, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 8, viewModel.report.items, viewLifecycleOwner);
        ObserverBinder.observeChart(this, 9, viewModel.report.score, viewLifecycleOwner);
        viewModel.report.isPro.observe(viewLifecycleOwner, new ProspectorObserver(this, 10));

        // The adapter is created after the observers are registered; this still works because
        // LiveData dispatches nothing until the view lifecycle starts, which is after onCreateView
        // returns.
        adapter = new ProspectorAdapter(this);
        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        new StickyHeaders(adapter).attachToRecyclerView(binding.recyclerView);

        binding.headerInterceptor.setOnClickListener(new ProductClickListener(this, 0));
        binding.headerInterceptor.setOnLongClickListener(new LongClickListener(this));

        // With the "custom" URL handler and a pending search query, a DelayedAction runs 10 ms
        // after the root view is posted to.
        if (ConfigPreferences.getUrlHandler(getContext()).equals("custom") && viewModel.search.query.getValue() != null) {
            binding.root.postDelayed(new DelayedAction(this, 0), 10L);
        }

        String utmMedium = UtmTracker.getUtmMedium();
        // A launch attributed to "search" or "scan" schedules another DelayedAction 1 s later; the
        // constant-first equals also handles a null medium.
        if ("search".equals(utmMedium) || "scan".equals(utmMedium)) {
            binding.root.postDelayed(new DelayedAction(this, 1), 1000L);
        }
        return binding.root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener started in onResume stays through pause and stop and is removed only here,
        // or replaced on the next resume.
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLogger.Tree logger = AppLogger.tree;
        logger.log("onRequestPermissionsResult");
        // Request code 2 continues when either fine or coarse location is granted (0 is
        // PERMISSION_GRANTED), then runs a location call whose result is delivered to a
        // ProspectorObserver tied to the activity.
        if (requestCode == 2) {
            logger.log("onRequestPermissionsResult.LOCATION_PERMISSION_REQUEST");
            if (ContextHelper.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0
                    || ContextHelper.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                logger.log("onRequestPermissionsResult.checkSelfPermission true");
                Context context = getContext();
                com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> locationApi = LocationApis.API;
                LocationClient locationClient = new LocationClient(context);
                com.google.android.gms.common.api.internal.e_2.a_2 callBuilder = new com.google.android.gms.common.api.internal.e_2.a_2<>();
                callBuilder.a = new androidx.lifecycle.s_2(locationClient);
                callBuilder.d = 2414;
                locationClient.execute(0, callBuilder.a()).b(requireActivity(), new ProspectorObserver(this, 5));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-attaches the document listener, replacing any earlier registration.
        observeSavedItem();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = androidx.appcompat.widget.a0_2.a("screen_name", "product");
        bundle.putString("screen_class", getClass().getSimpleName());
        try {
            // Drop null values before logging the event.
            for (String key : new ArrayList<>(bundle.keySet())) {
                if (bundle.get(key) == null) {
                    bundle.remove(key);
                }
            }
        } catch (Exception e) {
            AppLogger.tree.logError(e, "It seems only Android 4 has trouble with concurrency here.");
        }
        // Logs a screen_view with the screen name "product" and this class's simple name.
        analytics.logEvent("screen_view", bundle);
    }

    /**
     * Hides frameTwo and runs a container transform from fnwView to tiledView on the root with a
     * transparent scrim; the visibility swap after the transition begins gives tiledView as the
     * visible end state.
     */
    public final void animateToView(View tiledView, View fnwView) {
        binding.frameTwo.setVisibility(View.GONE);
        ContainerTransform transition = new ContainerTransform();
        transition.startView = fnwView;
        transition.endView = tiledView;
        transition.scrimColor = Color.TRANSPARENT;
        transition.endElevation = 8;
        transition.targets.add(tiledView);
        DelayedTransition.begin(binding.root, transition);
        tiledView.setVisibility(View.VISIBLE);
        fnwView.setVisibility(View.INVISIBLE);
    }

    /**
     * The reverse of animateToView: frameTwo is shown with a ClickAction bound to the same two
     * views, and the transform runs from tiledView to fnwView.
     */
    public final void animateFromView(View tiledView, View fnwView) {
        binding.frameTwo.setVisibility(View.VISIBLE);
        binding.frameTwo.setOnClickListener(new ClickAction(this, tiledView, fnwView));
        ContainerTransform transition = new ContainerTransform();
        transition.startView = tiledView;
        transition.endView = fnwView;
        transition.scrimColor = Color.TRANSPARENT;
        transition.startElevation = 8;
        transition.targets.add(fnwView);
        DelayedTransition.begin(binding.root, transition);
        fnwView.setVisibility(View.VISIBLE);
        tiledView.setVisibility(View.INVISIBLE);
    }

    /**
     * Compares by identity, so only the icon that is the given view gets the primary colour; a
     * view that matches none of the four leaves all four grey.
     */
    public final void highlightSelectedIcon(View selectedIcon) {
        Resources resources = getContext().getResources();
        binding.includedBinding.months3Icon.setColorFilter(resources.getColor(binding.includedBinding.months3Icon == selectedIcon ? R.color.tordera_primary : R.color.grey_100));
        binding.includedBinding.months6Icon.setColorFilter(resources.getColor(binding.includedBinding.months6Icon == selectedIcon ? R.color.tordera_primary : R.color.grey_100));
        binding.includedBinding.months12Icon.setColorFilter(resources.getColor(binding.includedBinding.months12Icon == selectedIcon ? R.color.tordera_primary : R.color.grey_100));
        binding.includedBinding.allTimeIcon.setColorFilter(resources.getColor(binding.includedBinding.allTimeIcon == selectedIcon ? R.color.tordera_primary : R.color.grey_100));
    }

    /**
     * Searches the adapter rows for the key "header_online" and scrolls it to the top. Returns its
     * index, or -1 when rows is null or no such row exists, and in that case does not scroll.
     * Example: keys [header_local, x, header_online] give 2.
     */
    public final int scrollToOnlineHeader() {
        int index = -1;
        if (adapter.rows != null) {
            for (int i = 0; i < adapter.rows.size(); i++) {
                if ("header_online".equals(adapter.rows.get(i).key)) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
        return index;
    }

    /**
     * Left empty; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {}

    public static class PriceChartController implements RefreshHost.Refreshable {

        /**
         * Becomes true when a page calls onDataAvailable; updateRetailerVisibility does nothing
         * until then.
         */
        public boolean ready = false;
        public LifecycleOwner lifecycleOwner;
        public WebView largeChart;
        public WebView smallChart;
        public String productId;
        public String locale;
        public LiveData<Integer> monthsRange;
        public LiveData<Boolean> includeUnverified;
        public LiveData<Boolean> includeRetailers;
        public ResultCallback<Boolean> colorProvider;
        /**
         * Colours are passed to the page as six-digit hex strings built once in the constructor.
         */
        public String grey300Hex;
        public String surfaceHex;

        public PriceChartController(
                LifecycleOwner lifecycleOwner,
                WebView chartWebViewOne,
                WebView chartWebViewTwo,
                String productId,
                String locale,
                LiveData<Integer> monthsRange,
                LiveData<Boolean> includeUnverified,
                LiveData<Boolean> includeRetailers,
                ResultCallback<Boolean> colorProvider) {
            this.lifecycleOwner = lifecycleOwner;
            this.largeChart = chartWebViewOne;
            this.smallChart = chartWebViewTwo;
            this.productId = productId;
            this.locale = locale;
            this.monthsRange = monthsRange;
            this.includeUnverified = includeUnverified;
            this.includeRetailers = includeRetailers;
            this.colorProvider = colorProvider;
            Context context = chartWebViewOne.getContext();
            // The 0xFFFFFF mask drops the alpha byte, e.g. 0x80123456 becomes "#123456".
            grey300Hex = String.format("#%06X", (0xFFFFFF & ContextHelper.getColor(context, R.color.grey_300)));
            surfaceHex = String.format("#%06X", (0xFFFFFF & ContextHelper.getColor(context, R.color.colorSurface)));
            monthsRange.observe(lifecycleOwner, new RefreshObserver(this, 0));
            includeUnverified.observe(lifecycleOwner, new RefreshObserver(this, 1));
            includeRetailers.observe(lifecycleOwner, new RefreshObserver(this, 2));
        }

        /**
         * Posts `script` to `webView` once the chart has been initialized.
         */
        public final void evaluateScript(WebView webView, String script) {
            // A script runs only when it is non-null and the WebView has been tagged by initChart;
            // anything earlier is logged and dropped. On KitKat and later it is posted to the main
            // looper, because callbacks such as onDataAvailable arrive on a WebView background
            // thread while WebView calls belong on the main thread. On older versions the script
            // is neither run nor logged as dropped.
            if (script != null && webView.getTag() != null) {
                AppLogger.tree.log("Android->chartWebView: " + script);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    new Handler(Looper.getMainLooper()).post(new DeferredTaskRunnable(webView, script));
                }
                return;
            }
            AppLogger.tree.log("Android->chartWebView: Cannot evaluateJavaScrip yet until after first init.");
        }

        /** refreshCharts under the name the saved-item and filter observers use. */
        @Override
        public void refresh() {
            refreshCharts();
        }

        /** showRetailerOnCharts under the name the retailer chips use. */
        public void addRetailer(String retailer, int color, float weight) {
            showRetailerOnCharts(retailer, color, weight);
        }

        /** hideRetailer2 under the name the chip close button uses. */
        public void remove(String retailer) {
            hideRetailer2(retailer);
        }

        /** initChart under the name the chart pages' clients use when a page has loaded. */
        public void onChartLoaded(WebView webView) {
            initChart(webView);
        }

        public void hideRetailer2(String retailer) {
            // Sent to both charts, the small one first, with the retailer escaped for a
            // single-quoted JavaScript string.
            evaluateScript(smallChart, String.format("hideRetailer('%s');", escapeJs(retailer)));
            evaluateScript(largeChart, String.format("hideRetailer('%s');", escapeJs(retailer)));
        }

        public void initChart(WebView webView) {
            // Runs once per page load: loadCharts clears the tag, and the first call afterwards
            // sets it. The tag must be set before updateChartContext, because evaluateScript drops
            // scripts for untagged views.
            if (webView.getTag() != null) {
                return;
            }
            webView.setTag(Boolean.TRUE);
            updateChartContext(webView);
            // Shows all retailers ("*") in the primary colour; a null weight is formatted by %f as
            // null, giving showRetailer('*', '#RRGGBB', null);.
            showRetailerOnChart(webView, "*", ContextHelper.getColor(webView.getContext(), R.color.tordera_primary), null);
        }

        public void loadCharts() {
            // Clearing the tag first means scripts meant for the old page are dropped until the
            // new page is initialised. Both WebViews load the same page and expose this object as
            // "android".
            largeChart.setTag(null);
            largeChart.loadUrl("https://tordera.com/chart/1/");
            largeChart.addJavascriptInterface(this, "android");
            smallChart.setTag(null);
            smallChart.loadUrl("https://tordera.com/chart/1/");
            smallChart.addJavascriptInterface(this, "android");
        }

        public void refreshCharts() {
            updateChartContext(smallChart);
            updateChartContext(largeChart);
        }

        public final void updateChartContext(
                WebView webView) {
            boolean large = webView == largeChart;
            // Which chart is which is decided by identity with largeChart.
            String type = large ? "compare" : "compare-sparkline";
            // Missing values default to excluding unverified prices, including retailers, and a
            // month range of -1, meaning all time.
            boolean includeUnverified = this.includeUnverified.getValue() != null ? this.includeUnverified.getValue() : false;
            boolean includeRetailers = this.includeRetailers.getValue() != null ? this.includeRetailers.getValue() : true;
            String lastTwelveMonths = null;
            // Locale.US keeps the date digits ASCII whatever the device locale is.
            SimpleDateFormat format = new SimpleDateFormat(("yyyy-MM-dd"), Locale.US);
            Date now = new Date();
            String today = format.format(now);
            int monthsRange = this.monthsRange.getValue() != null ? this.monthsRange.getValue() : -1;
            // For a positive range, e.g. 3, the start date is three months before today in
            // yyyy-MM-dd form, passed quoted; zero, negative or missing passes the bare JavaScript
            // null.
            if (monthsRange > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, - monthsRange);
                now = calendar.getTime();
                lastTwelveMonths = format.format(now);
            }
            if (lastTwelveMonths != null) {
                lastTwelveMonths = String.format("'%s'", lastTwelveMonths);
            } else {
                lastTwelveMonths = "null";
            }
            // Example output: setContext('compare-sparkline', 'abc', false, true, null, '<today>',
            // '<grey>', '<surface>', 'en-us'); with the booleans and the start date unquoted.
            evaluateScript(webView, String.format("setContext('%s', '%s', %b, %b, %s, '%s', '%s', '%s', '%s');",
                type,
                escapeJs(productId),
                includeUnverified, includeRetailers, lastTwelveMonths,
                today, grey300Hex, surfaceHex, locale));
        }

        public final void showRetailerOnChart(WebView webView, String retailer, int color, Float weight) {
            String hex = String.format("#%06X", (0xFFFFFF & color));
            evaluateScript(webView, String.format("showRetailer('%s', '%s', %f);", escapeJs(retailer), hex, weight));
        }

        /**
         * Applied to the small chart first, then the large one.
         */
        public void showRetailerOnCharts(String retailer, int color, Float weight) {
            showRetailerOnChart(smallChart, retailer, color, weight);
            showRetailerOnChart(largeChart, retailer, color, weight);
        }

        // Escapes a value placed inside a single-quoted JavaScript string.
        private static String escapeJs(String value) {
            // Backslashes are doubled before quotes are escaped; done the other way round, the
            // backslash added before each quote would itself be doubled. Example: O'Neil becomes
            // O\'Neil. A null value stays null, and '%s' then shows it as 'null'.
            return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
        }

        @JavascriptInterface
        public void log(String s) {
            // Called by the chart page to log through the app logger.
            AppLogger.tree.log("chartWebView->Android.log: %s", s);
        }

        @JavascriptInterface
        public void onDataAvailable() {
            AppLogger.tree.log("chartWebView->Android.onDataAvailable");
            ready = true;
            new Handler(Looper.getMainLooper()).post(new androidx.appcompat.widget.e1_2(this));
        }

        @JavascriptInterface
        public void onReady() {
            // Only logs; readiness is tracked by onDataAvailable instead.
            AppLogger.tree.log("chartWebView->Android.onReady");
        }
    }
}
