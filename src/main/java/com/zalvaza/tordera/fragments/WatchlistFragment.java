/*
 * Builds the watchlist list screen and reloads its visible inline ads on resume. onCreateView
 * looks up the list and toolbar and throws a NullPointerException naming whichever is absent. It
 * then wraps both in a TaggedHolder and subscribes a DispatchingListener to the shared view
 * model's search data. Finally it gives the list a layout manager, a FeedAdapter with a range
 * observer, and a swipe helper. onResume logs analytics, clears the navigation bar colour on API
 * 21 and later, and, when a remote config flag is on, asks the adapter to reload ad rows currently
 * on screen. scrollToTop does nothing until binding2 is set, and the ad reload in onResume needs
 * the adapter2 that onCreateView creates.
 */
package com.zalvaza.tordera.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.FeedAdapter;

import analytics.AnalyticsTracker;

import com.zalvaza.qrcodereader.R;
import com.google.android.gms.internal.ads.d5_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ui.ItemRangeObserver;
import app.ui.SafeLinearLayoutManager;
import app.ui.SearchAlertFragment;
import app.ui.WatchlistSwipeCallback;

import constraints.TaggedHolder;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;

import compat.ImpressionSuppression;

import app.nativeads.DispatchingListener;

import app.viewmodel.ComparisonViewModel;

public class WatchlistFragment extends SearchAlertFragment {

    public static final int NO_FLAGS = 0;
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance other fragments
     * of that activity get.
     */
    public ComparisonViewModel viewModel2;
    /**
     * secondary holds the RecyclerView and quaternary the toolbar binding; both roles are fixed by
     * the constructor call in onCreateView.
     */
    public TaggedHolder binding2;
    public FeedAdapter adapter2;
    /**
     * Attached to the list in onCreateView only if it is already non-null at that point; nothing
     * in this class assigns it.
     */
    public RecyclerView.r_2 scrollListener;

    public void scrollToTop() {
        if (binding2 != null && (RecyclerView) binding2.secondary != null) {
            // Offsets above 25000 go through i0 and smaller ones through l0, both with argument 0.
            if (((RecyclerView) binding2.secondary).computeVerticalScrollOffset() > 25000) {
               ((RecyclerView) binding2.secondary).i0(0);
            } else {
                ((RecyclerView) binding2.secondary).l0(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        viewModel2 = new ViewModelProvider(requireActivity()).get(ComparisonViewModel.class);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_watchlist, container,
                false);
        // id starts as the list's id and switches to the toolbar's only when the list was found
        // but the toolbar was not, so the exception names the first absent view.
        int id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
        if (recyclerView != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            View watchlist_toolbar = ViewFinder.findChildViewById(view, R.id.watchlist_toolbar);
            if (watchlist_toolbar != null) {
                d5_2 watchlistToolbarBinding = d5_2.a(watchlist_toolbar);
                binding2 = new TaggedHolder(linearLayout, recyclerView, linearLayout,
                        watchlistToolbarBinding);
                bindViews((d5_2) binding2.quaternary);
                // Registered against the view lifecycle owner, not the fragment, so the
                // subscription follows the view. A page reached while this view was gone is not
                // opened again when it comes back.
                viewModel2.search.liveData.j(null);
                viewModel2.search.liveData.e(getViewLifecycleOwner(), new DispatchingListener(this));

                final SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(this, getContext());

               ((RecyclerView) this.binding2.secondary).setLayoutManager(layoutManager);
                adapter2 = new FeedAdapter(requireActivity());
                FeedAdapter _adapter = this.adapter2;
                ItemRangeObserver rangeObserver = new ItemRangeObserver(this, layoutManager);
                // The range observer is registered on the adapter before the adapter is set on the
                // list, and it holds the same layout manager the list uses.
                _adapter.a_5.registerObserver(rangeObserver);
                ((RecyclerView) this.binding2.secondary).setAdapter(this.adapter2);

                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new WatchlistSwipeCallback(this, 0, 12));
                RecyclerView swipeTarget = (RecyclerView) this.binding2.secondary;
                // Attach the swipe helper to the list, detaching it from a previous list first.
                RecyclerView previousTarget = itemTouchHelper.r;
                if (previousTarget != swipeTarget) {
                    // Runs only when the helper already points at another list: the touch listener
                    // and the helper itself are taken back out of the old list's collections that
                    // the attach branch below adds them to, and the helper's own per-list state is
                    // reset.
                    if (previousTarget != null) {
                        previousTarget.c0(itemTouchHelper);
                        RecyclerView oldTarget = itemTouchHelper.r;
                        RecyclerView.q_2 touchListener = itemTouchHelper.B;
                        oldTarget.p.remove(touchListener);
                        if (oldTarget.q == touchListener) {
                            oldTarget.q = null;
                        }
                        List<RecyclerView.o_2> attachListeners = itemTouchHelper.r.B;
                        if (attachListeners != null) {
                            attachListeners.remove(itemTouchHelper);
                        }
                        for (int index = itemTouchHelper.p.size() - 1; index >= 0; index--) {
                            ItemTouchHelper.f_2 recoverAnimation = itemTouchHelper.p.get(0);
                            itemTouchHelper.m.a(recoverAnimation.e);
                        }
                        itemTouchHelper.p.clear();
                        itemTouchHelper.x = null;
                        itemTouchHelper.y = -1;
                        // A recycled VelocityTracker must not be used again, so the field is
                        // nulled right after recycle().
                        VelocityTracker velocityTracker = itemTouchHelper.t;
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            itemTouchHelper.t = null;
                        }
                        ItemTouchHelper.e_2 gestureListener = itemTouchHelper.A;
                        if (gestureListener != null) {
                            gestureListener.a = false;
                            itemTouchHelper.A = null;
                        }
                        if (itemTouchHelper.z != null) {
                            itemTouchHelper.z = null;
                        }
                    }
                    // From here the helper reads its escape velocities from this list's dimension
                    // resources and its touch slop from this list's context, so the values match
                    // the list's display.
                    itemTouchHelper.r = swipeTarget;
                    if (swipeTarget != null) {
                        Resources resources = swipeTarget.getResources();
                        itemTouchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                        itemTouchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                        itemTouchHelper.q = ViewConfiguration.get(itemTouchHelper.r.getContext()).getScaledTouchSlop();
                        itemTouchHelper.r.g(itemTouchHelper);
                        RecyclerView attachedTarget = itemTouchHelper.r;
                        RecyclerView.q_2 touchListener = itemTouchHelper.B;
                        attachedTarget.p.add(touchListener);
                        RecyclerView listenerOwner = itemTouchHelper.r;
                        // The list's B collection is created on first use, so the helper can be
                        // added even when no other entry exists yet.
                        if (listenerOwner.B == null) {
                            listenerOwner.B = new ArrayList<>();
                        }
                        listenerOwner.B.add(itemTouchHelper);
                        itemTouchHelper.A = itemTouchHelper.new e_2();
                        itemTouchHelper.z = new ImpressionSuppression(itemTouchHelper.r.getContext(), itemTouchHelper.A, null);
                    }
                }

                if (this.scrollListener != null) {
                    ((RecyclerView) this.binding2.secondary).h(this.scrollListener);
                }
                return this.binding2.getRootLayout();
            }
            // Reached only when the toolbar lookup failed; if the list itself was absent, control
            // falls straight to the throw with id still set to the list.
            id = R.id.watchlist_toolbar;
        }
        // For example, a layout without the toolbar yields "Missing required view with ID: "
        // followed by the full package:id/watchlist_toolbar resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public void onResume() {
        super.onResume();

        Context context = (Context) getContext();
        AnalyticsTracker analyticsTracker = new AnalyticsTracker(context);

        analyticsTracker.logScreenView(this, "watchlist");

        Bundle params = new Bundle();
        analyticsTracker.removeNullValues(params);
        analyticsTracker.analytics.a("view_watchlist", params);

        // setNavigationBarColor exists only from API 21, so older devices keep their bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = requireActivity().getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.transparent));
        }

        // Reload the inline ads that are currently visible.
        if (FirebaseRemoteConfig.getInstance()
                .getBoolean("ad_inline_should_reload_on_resume")) {
            FeedAdapter feedAdapter = ((WatchlistFragment)this).adapter2;
            // Nothing is reloaded while the adapter has no items, and this check also covers a
            // null list.
            if (feedAdapter.items != null && feedAdapter.items.size() != 0) {
                // The list is found by id through the adapter's activity rather than through
                // binding2, and a null result skips the reload.
                RecyclerView recyclerView =
                        feedAdapter.activity.findViewById(R.id.recycler_view);
                if (recyclerView != null) {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    int start = layoutManager.Y0();
                    int end = layoutManager.a1();
                    // A negative start or end from the layout manager's Y0 or a1 skips the loop
                    // entirely.
                    if (start >= 0 && end >= 0) {
                        for (int i = start; i <= end; ++i) {
                            // Positions past the item count are skipped; with start 3, end 6 and
                            // five items, only 3 and 4 are checked, and only rows whose viewType
                            // is 2 get loadAd.
                            if (i < feedAdapter.items.size() &&
                                    feedAdapter.items.get(i).viewType == 2) {
                                feedAdapter.loadAd(i, false, "refreshAds (onResume)");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
