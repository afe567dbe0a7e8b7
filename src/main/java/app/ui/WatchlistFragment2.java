/*
 * Watchlist tab fragment. It inflates the tabbed watchlist layout into a FrameBinding and
 * registers a DispatchingListener on the activity-scoped ComparisonViewModel's
 * favorites.selectedCategory, passing the view lifecycle owner. It loads the account native banner
 * into the activity's ad container on every resume.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zalvaza.qrcodereader.R;

import ads.AdManager;
import app.nativeads.DispatchingListener;
import app.viewmodel.ComparisonViewModel;
import viewbinding.FrameBinding;

public class WatchlistFragment2 extends Fragment {

    public static final int NO_LAYOUT_ID = 0;

    public FrameBinding binding;

    public WatchlistFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabbed_watchlist, container, false);
        // Fails with a message naming rootView before the FrameLayout cast, which also requires
        // the layout root to be a FrameLayout.
        if (view == null) throw new NullPointerException("rootView");
        binding = new FrameBinding((FrameLayout) view);

        // Same activity-scoped instance the search tab and result rows use, so category selections
        // made there reach this listener.
        ComparisonViewModel viewModel = new ViewModelProvider(requireActivity()).get(ComparisonViewModel.class);
        viewModel.favorites.selectedCategory.e(getViewLifecycleOwner(), new DispatchingListener(this));

        return (FrameLayout) binding.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance(getContext()).loadBanner(getString(R.string.account_native), requireActivity().findViewById(R.id.ad_container), null);
    }

}
