/*
 * Search screen built on SearchAlertFragment. It inflates its own binding, hands the app-bar part
 * to the inherited bindViews and makes it visible. Results from SearchAdapter are listed in a
 * RecyclerView with sticky headers. An observer on the adapter reacts to inserted or moved ranges
 * that start at position 0. On resume, a screen_view analytics event is sent with screen name
 * "search" and this class's simple name.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.SearchAdapter;
import app.viewmodel.ComparisonViewModel;
import com.google.android.gms.internal.ads.d5_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import logging.AppLogger;
import headers.StickyHeaders;

import java.util.ArrayList;

public class SearchFragment extends SearchAlertFragment {
    public androidx.fragment.app.j0_2 searchBinding;

    public SearchAdapter searchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        androidx.lifecycle.d0_2 modelFactory = new androidx.lifecycle.d0_2(requireActivity());
        ComparisonViewModel viewModel = modelFactory.a(ComparisonViewModel.class);

        // The binding must exist before bindViews and the RecyclerView setup below read its parts.
        searchBinding = androidx.fragment.app.j0_2.C(inflater, container, false);
        searchAdapter = new SearchAdapter(requireActivity());

        // The inherited bindViews receives the d5_2 part of the binding before its app bar is made
        // visible.
        bindViews((d5_2) searchBinding.c);
        ((AppBarLayout) ((d5_2) searchBinding.c).a).setVisibility(View.VISIBLE);

        // Set up RecyclerView:
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((RecyclerView) searchBinding.b).setLayoutManager(layoutManager);
        ((RecyclerView) searchBinding.b).setAdapter(searchAdapter);
        ((RecyclerView) searchBinding.b).setVerticalFadingEdgeEnabled(false);

        // StickyHeaders uses the same adapter instance as the RecyclerView.
        new StickyHeaders(searchAdapter).attachToRecyclerView((RecyclerView) searchBinding.b);

        searchAdapter.a_5.registerObserver(new RecyclerView.g_2() {
            @Override
            public void d(int positionStart, int itemCount) {
                AppLogger.INSTANCE.debug("onItemRangeInserted: positionStart:%d, itemCount:%d", positionStart, itemCount);
                // If at top of list and new items are added, again scroll to top.
                if (positionStart == 0 && positionStart == layoutManager.U0()) {
                    layoutManager.z0(0);
                }
            }

            @Override
            public void e(int fromPosition, int toPosition, int itemCount) {
                AppLogger.INSTANCE.debug("onItemRangeMoved: fromPosition:%d, toPosition:%d, itemCount:%d", fromPosition, toPosition, itemCount);
                // Same check as for inserts, keyed on where the moved range lands.
                if (toPosition == 0 && toPosition == layoutManager.U0()) {
                    layoutManager.z0(0);
                }
            }
        });

        return (LinearLayout) searchBinding.a;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = androidx.appcompat.widget.a0_2.a("screen_name", "search");
        bundle.putString("screen_class", getClass().getSimpleName());
        try {
            // Keys are copied into a new list first, so removing null-valued entries does not
            // change the set being iterated.
            for (String key : new ArrayList<>(bundle.keySet())) {
                if (bundle.get(key) == null) {
                    bundle.remove(key);
                }
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.error(e, "It seems only Android 4 has trouble with concurrency here.");
        }
        // Only the filtered bundle reaches analytics, under the event name screen_view.
        firebaseAnalytics.a("screen_view", bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
