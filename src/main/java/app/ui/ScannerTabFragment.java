/*
 * Hosts the scanner tab. It inflates the tabbed-scanner layout and binds its app bar, toolbar and
 * scanner container into a TaggedHolder. It then wires the toolbar's menu, navigation and overflow
 * long-press listeners, and loads a banner ad each time the tab resumes. The nested
 * ScannerFragment comes from the child fragment manager and is kept in scannerFragment.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.google.android.material.appbar.AppBarLayout;
import constraints.TaggedHolder;
import views.ViewFinder;
import app.viewmodel.ComparisonViewModel;
import app.listeners.ClickActionListener;
import app.listeners.LongClickListener;
import ads.AdManager;
import logging.AppLogger;

public class ScannerTabFragment extends Fragment {
    public static final int INITIAL_STATE = 0;
    public static final int UNUSED_FLAG = INITIAL_STATE;

    /**
     * Binding to the fragment layout.
     */
    public TaggedHolder binding;

    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    public ScannerFragment scannerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabbed_scanner, container, false);
        // id follows the view currently being looked up, so the exception at the end names the
        // first one missing. For example, if the toolbar is absent, id is still omni_toolbar when
        // the lookups stop.
        int id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(rootView, R.id.app_bar_layout);
        if (appBarLayout != null) {
            id = R.id.omni_toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, R.id.omni_toolbar);
            if (toolbar != null) {
                id = R.id.scanner_fragment;
                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewFinder.findChildViewById(rootView, R.id.scanner_fragment);
                if (fragmentContainerView != null) {
                    // Built only after all three required views are found.
                    binding = new TaggedHolder((FrameLayout) rootView, appBarLayout, toolbar, fragmentContainerView);

                    // Init ViewModel so that both Fragments share the same.
                    androidx.lifecycle.d0_2 modelFactory = new androidx.lifecycle.d0_2(requireActivity());
                    ComparisonViewModel viewModel = modelFactory.a(ComparisonViewModel.class);

                    ((Toolbar) binding.tertiary).setOnMenuItemClickListener(new MainMenuListener(requireActivity()));

                    scannerFragment = (ScannerFragment) getChildFragmentManager().H(R.id.scanner_fragment);
                    ((Toolbar) binding.tertiary).setNavigationOnClickListener(new ClickActionListener(this));

                    // Look for the overflow button inside the toolbar's menu view.
                    View overflowButton = null;
                    // Takes the first child of the first non-empty ActionMenuView among the
                    // toolbar's children as the overflow button. Any exception is logged and
                    // leaves it null.
                    try {
                        for (int i = 0; i < ((Toolbar) binding.tertiary).getChildCount(); i++) {
                            final View child = ((Toolbar) binding.tertiary).getChildAt(i);
                            // The LOLLIPOP check is part of the match, so on older SDKs no button
                            // is found.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && child instanceof ActionMenuView) {
                                final ActionMenuView actionMenuView = (ActionMenuView) child;
                                if (actionMenuView.getChildCount() > 0) {
                                    overflowButton = actionMenuView.getChildAt(0);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.INSTANCE.error(e, "Error looking for the overflow button.");
                    }

                    // Without a found button, no long-press handler is attached and the view is
                    // still returned.
                    if (overflowButton != null) {
                        overflowButton.setOnLongClickListener(new LongClickListener(this));
                    }

                    // binding.primary is the inflated root, passed first to the TaggedHolder.
                    return (FrameLayout) binding.primary;
                }
            }
        }
        // Reached when any of the three views is missing, with that view's resource name in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume, into the activity's ad_container with the scan_native string.
        AdManager.getInstance(this.getContext()).loadBanner(getString(R.string.scan_native), (ViewGroup) requireActivity().findViewById(R.id.ad_container), null);
    }
}
