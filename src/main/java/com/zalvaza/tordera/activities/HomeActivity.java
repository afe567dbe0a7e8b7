package com.zalvaza.tordera.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.zalvaza.tordera.fragments.WatchlistFragment;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.views.BottomSheetBehavior;
import com.zalvaza.tordera.views.FrameLayoutWithGrip;

import java.util.List;

import analytics.AnalyticsTracker;
import app.auth.ConfigPreferences;
import app.auth.DeeplinkUtils;
import app.browse.SavedItemsManager;
import app.listeners.CallbackDispatcher;
import app.listeners.ClickActionListener;
import app.listeners.DeepLinkResultHandler;
import app.listeners.GripLayoutListener;
import app.listeners.HomeInsetsListener;
import app.listeners.HomeLayoutListener;
import app.listeners.HomeScrollListener;
import app.listeners.HomeViewModelObserver;
import app.listeners.MainActivity;
import app.listeners.TaskRunnable;
import app.ui.OmnibarListener;
import app.ui.ProspectorFragment;
import app.ui.SearchFragment;
import app.ui.WebViewFragment;
import app.ui.binding.WebViewBinding;
import app.viewmodel.ComparisonViewModel;
import logging.AppLogger;
import store.TokenStore;

/**
 * The bottom-sheet home: the canvas (scanner, or the in-app browser) under the omnibar, the
 * watchlist in a bottom sheet, and the create-QR-code button. It also opens what its intent
 * links to: /products/&lt;id&gt;[/offers/&lt;id&gt;], /redirect?url=, /tutorials/&lt;id&gt;, and in
 * compare mode the saved item handed over by the tab bar.
 */
public class HomeActivity extends MainActivity {
    public ComparisonViewModel viewModel;
    /** root home_layout, canvas, omnibar container, main_content, fab / actionButton, the sheet binding. */
    public WebViewBinding binding;
    /** The same views under the names the grip listener uses: b() the root, c the sheet binding. */
    public Views u;
    public j0_2 sheetBinding;
    public SheetCallback sheetCallback;
    public SheetCallback B;
    public boolean watchlistLoaded;
    public boolean skipWatchlistInit;
    public Fragment canvasFragment;
    public OmnibarFragment omnibarFragment;
    public OmnibarFragment omnibarController;
    public OmnibarListener omnibarListener;
    public WebViewFragment.SlideAnimator slideAnimator;
    public SavedItemsManager savedItemsManager;
    public HomeScrollListener scrollListener;

    public static final class Views {
        public final View root;
        public final Object c;

        Views(View root, Object c) {
            this.root = root;
            this.c = c;
        }

        public View b() {
            return root;
        }
    }

    /** Follows the sheet: the grip, the omnibar's slide, the canvas, and the state in the view model. */
    public final class SheetCallback extends com.google.android.material.bottomsheet.BottomSheetBehavior.c_2 {
        @Override
        public void a(View sheet, float slideOffset) {
            ((FrameLayoutWithGrip) sheet).setProgress(Math.max(0f, slideOffset));
            if (slideAnimator != null) {
                slideAnimator.onSlide(sheet.getTop());
            }
            if (omnibarListener != null) {
                omnibarListener.onFragmentScrolled(omnibarController, sheetBinding, slideOffset);
            }
        }

        @Override
        public void b(View sheet, int newState) {
            // Only resting states are kept; dragging and settling pass.
            if (newState != 1 && newState != 2) {
                viewModel.omnibarState.sheetState.update(newState);
            }
        }

        public void onSlide(View sheet, float slideOffset) {
            a(sheet, slideOffset);
        }
    }

    /**
     * A search query shows its results in the sheet, opened full (the first query stacks over the
     * watchlist, later ones replace the results); clearing it goes back to the watchlist.
     */
    public static void onQueryChanged(HomeActivity activity, String query) {
        AppLogger.tree.debug("viewModel.watchlist.searchQuery: onQueryChanged", new Object[0]);
        TokenStore.getInstance().values.put("watchlist.searchQuery", query);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(R.id.main_content);
        boolean showingResults = current instanceof SearchFragment || current instanceof app.search.SearchFragment;
        if (query != null) {
            Bundle args = new Bundle();
            args.putString("query", query);
            FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.main_content,
                    "legacy".equals(ConfigPreferences.getSearch(activity)) ? app.search.SearchFragment.class : SearchFragment.class, args);
            if (!showingResults) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
            if (activity.viewModel.watchlist.state.d() != 3) {
                activity.viewModel.watchlist.state.j(3);
            }
        } else if (showingResults) {
            fragmentManager.popBackStack();
        }
        activity.refreshWatchlistUi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ComparisonViewModel.class);
        setContentView(R.layout.activity_home);

        CoordinatorLayout root = findViewById(R.id.home_layout);
        FrameLayoutWithGrip sheet = findViewById(R.id.bottom_sheet);
        FrameLayout mainContent = findViewById(R.id.main_content);
        ExtendedFloatingActionButton fab = findViewById(R.id.fab);
        sheetBinding = new j0_2(sheet, mainContent, sheet);
        binding = new WebViewBinding(root, findViewById(R.id.canvas), findViewById(R.id.omnibar), mainContent, fab, sheetBinding);
        u = new Views(root, sheetBinding);
        sheetCallback = B = new SheetCallback();
        skipWatchlistInit = DeeplinkUtils.isDeepLinkOrCompare(this);

        if (savedInstanceState == null) {
            omnibarFragment = new OmnibarFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.omnibar, omnibarFragment, "omnibar")
                    .replace(R.id.main_content, new WatchlistFragment(), "watchlist")
                    .commitNow();
        } else {
            omnibarFragment = (OmnibarFragment) getSupportFragmentManager().findFragmentById(R.id.omnibar);
        }
        omnibarController = omnibarFragment;

        BottomSheetBehavior.P(sheet).addSheetCallback(sheetCallback);
        fab.setOnClickListener(new ClickActionListener(this));
        sheet.getViewTreeObserver().addOnGlobalLayoutListener(new GripLayoutListener(this));
        root.getViewTreeObserver().addOnGlobalLayoutListener(new HomeLayoutListener(this));
        mainContent.setOnApplyWindowInsetsListener(new HomeInsetsListener(this));

        viewModel.watchlist.all.e(this, new HomeViewModelObserver(this, 0));
        viewModel.watchlist.selected.e(this, new HomeViewModelObserver(this, 1));
        viewModel.watchlist.state.e(this, new HomeViewModelObserver(this, 2));
        viewModel.watchlist.searchQuery.e(this, new HomeViewModelObserver(this, 3));
        viewModel.folders.selected.e(this, new HomeViewModelObserver(this, 4));
        viewModel.categories.selected.e(this, new HomeViewModelObserver(this, 5));
        viewModel.canvas.fragment.e(this, new HomeViewModelObserver(this, 6));
        viewModel.browser.url.e(this, new HomeViewModelObserver(this, 7));
        viewModel.canvas.isPeeking.e(this, new HomeViewModelObserver(this, 8));

        savedItemsManager = new SavedItemsManager(this);
        savedItemsManager.attachListeners();

        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        // The scanner is the canvas unless a page is to open in the in-app browser.
        if (viewModel.canvas.fragment.d() == null
                && (viewModel.browser.url.d() == null || !"custom".equals(ConfigPreferences.getBrowserMode(this)))) {
            viewModel.canvas.fragment.j(new ScannerFragment());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (scrollListener == null) {
            scrollListener = new HomeScrollListener(this);
        }
        // The watchlist adds it to each list view it creates, also when a search pops back to it.
        Fragment watchlist = getSupportFragmentManager().findFragmentByTag("watchlist");
        if (watchlist instanceof WatchlistFragment) {
            ((WatchlistFragment) watchlist).scrollListener = scrollListener;
        }
        // The watchlist's list exists once its fragment has its view.
        RecyclerView list = binding.getRoot().findViewById(R.id.recycler_view);
        if (list != null) {
            list.removeOnScrollListener(scrollListener);
            list.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the app on a retailer page hands it over to the retailer's app (once a day).
        DeeplinkUtils.tryDeeplinkOnExit(this, false);
    }

    /** Opens what the intent links to. */
    @Override
    public void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        Bundle extras = intent.getExtras();
        if (DeeplinkUtils.isCompareMode(this)) {
            SavedItem item = ProspectorFragment.pendingSavedItem;
            ProspectorFragment.pendingSavedItem = null;
            if (item != null) {
                ProspectorFragment.openComparison(this, item, uri != null ? uri.toString() : null);
                return;
            }
            if (intent.getStringExtra("productId") != null) {
                openProduct(intent, intent.getStringExtra("productId"), null);
                return;
            }
        }
        if (uri == null) {
            return;
        }
        AppLogger.tree.debug("HomeActivity.handleIntent: %s (%s)", uri,
                extras != null ? extras.getString("launch_type") : null);
        List<String> segments = uri.getPathSegments();
        String first = segments.size() > 0 ? segments.get(0) : null;
        if ("products".equals(first) && segments.size() >= 2) {
            String offerId = segments.size() >= 4 && "offers".equals(segments.get(2)) ? segments.get(3) : null;
            openProduct(intent, segments.get(1), offerId);
        } else if ("redirect".equals(first)) {
            String url = uri.getQueryParameter("url");
            if (url != null) {
                viewModel.browser.url.j(url);
            }
        } else if ("tutorials".equals(first) && segments.size() >= 2) {
            binding.getRoot().postDelayed(new TaskRunnable(this, segments.get(1)), 500L);
        } else if (!LauncherActivity.routeUri(this, uri)) {
            // A tutorial campaign link shows its tutorial.
            String campaign = uri.getQueryParameter("utm_campaign");
            if (campaign != null && campaign.startsWith("tutorial-")) {
                binding.getRoot().postDelayed(new TaskRunnable(this, campaign), 500L);
            }
        }
    }

    /** Looks up the linked product among the user's saved items (else the catalog) and opens it. */
    public void openProduct(Intent intent, String productId, String offerId) {
        Uri uri = intent.getData() != null ? intent.getData() : Uri.EMPTY;
        FirebaseFirestore.d().a("users").n(FirebaseAuth.getInstance().a()).d("saved").n(productId).g()
                .d(new DeepLinkResultHandler(this, offerId, uri, new AnalyticsTracker(this), productId,
                        intent.getExtras(), new CallbackDispatcher(this, intent)));
    }

    /** The create button hides while an item or a page is open. */
    public void refreshWatchlistUi() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) binding.fab;
        if (viewModel.watchlist.selected.d() != null || viewModel.browser.url.d() != null) {
            fab.i();
        } else {
            fab.m();
        }
    }

    /** Tells the canvas and the omnibar the sheet's state. */
    public void refreshBottomSheetUi() {
        Integer state = viewModel.watchlist.state.d();
        if (state == null) {
            return;
        }
        if (omnibarFragment != null) {
            omnibarFragment.setSheetHidden(state == 5);
        }
        if (omnibarListener != null) {
            omnibarListener.onFragmentSwap(omnibarController, sheetBinding, state);
        }
    }

    /** Hooks the canvas fragment, once it is in place, to the omnibar and the sheet. */
    public void refreshCanvasUi() {
        binding.getRoot().post(() -> {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.canvas);
            if (current == canvasFragment || current == null || !current.isAdded()) {
                return;
            }
            canvasFragment = current;
            if (current instanceof OmnibarListener) {
                // The first layout may have hooked it already.
                if (current != omnibarListener) {
                    omnibarListener = (OmnibarListener) current;
                    omnibarListener.onFragmentReady(omnibarController, sheetBinding);
                }
            } else {
                omnibarListener = null;
            }
            refreshBottomSheetUi();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String query = searchResult(requestCode, resultCode, data);
        if (query != null) {
            viewModel.watchlist.searchQuery.j(query);
        }
    }
}
