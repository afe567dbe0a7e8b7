/*
 * Lists the app's features as rows and opens a detail fragment for the chosen one with
 * shared-element transitions. onCreateView inflates the data-bound layout, attaches the
 * activity-scoped FeatureViewModel, and uses bindFeatureItem to give each row per-feature
 * transition names and a click listener. onViewCreated reads a "feature" string from the activity
 * intent and, if it names a known feature, calls openFeature on that row. openFeature builds a
 * transaction targeting fragment_container with the row's id as an argument.
 */
package com.zalvaza.tordera.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.c_2;
import androidx.lifecycle.ViewModelProvider;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.WhatsNewActivity;

import app.ui.WhatsNewClickListener;
import app.ui.WhatsNewFragment;
import app.ui.WhatsNewTransitionCallback;

import java.util.Arrays;
import java.util.List;

import compat.ViewTransitions;

import app.ui.binding.WhatsNewLayoutBinding;

import transitions.TransitionInflater;

import logging.AppLogger;

import app.viewmodel.FeatureViewModel;

public class WhatsNewListFragment extends Fragment {
    public static final int NO_FLAGS = 0;
    public WhatsNewLayoutBinding binding;
    /**
     * Holds the nine row views in the same order as the bindFeatureItem calls.
     */
    public List<View> featureViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] args = new Object[0];
        AppLogger.instance.log("onCreateView", args);

        // The result is cast to WhatsNewLayoutBinding, so this layout must generate that binding
        // class.
        binding = (WhatsNewLayoutBinding) ViewDataBinding.h(inflater, R.layout.fragment_whats_new_list, container, false,
                null);

        FeatureViewModel viewModel = new ViewModelProvider(requireActivity()).get(FeatureViewModel.class);
        binding.setViewModel(viewModel);
        // Using the view lifecycle owner ties the binding's observations to this view rather than
        // to the fragment.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // The same listener class serves the toolbar with 0 and every feature row with 1.
        binding.toolbar.setNavigationOnClickListener(new WhatsNewClickListener(this, 0));
        featureViews = Arrays.asList(
                binding.ninthPage.e,
                binding.fifthPage.e,
                binding.fourthPage.e,
                binding.sixthPage.e,
                binding.thirdPage.e,
                binding.seventhPage.e,
                binding.secondPage.e,
                binding.firstPage.e,
                binding.eighthPage.e);
        // Transition names derive from these keys; for example, "watchlists" gives
        // "watchlists_image" on the checkbox and "watchlists_title" on the title. These keys are
        // separate from the hyphenated intent values matched in onViewCreated.
        bindFeatureItem(binding.ninthPage.e, "watchlists");
        bindFeatureItem(binding.fifthPage.e, "price_history");
        bindFeatureItem(binding.fourthPage.e, "price_drops");
        bindFeatureItem(binding.sixthPage.e, "search_alerts");
        bindFeatureItem(binding.thirdPage.e, "now_in_stock");
        bindFeatureItem(binding.seventhPage.e, "share");
        bindFeatureItem(binding.secondPage.e, "extension_mobile");
        bindFeatureItem(binding.firstPage.e, "extension_desktop");
        bindFeatureItem(binding.eighthPage.e, "upgrade");

        Context context = getContext();
        TransitionInflater transitionInflater = new TransitionInflater(context);
        // Fade is used as this fragment's exit transition, with WhatsNewTransitionCallback set for
        // its outgoing shared elements.
        setExitTransition(transitionInflater.inflateTransition(R.transition.fade));
        setExitSharedElementCallback(new WhatsNewTransitionCallback(this));

        return binding.e;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String requriedFeature = requireActivity().getIntent().getStringExtra("feature");
        if (requriedFeature != null) {
            // Replacing the intent with one that has no extras means a later onViewCreated, such
            // as after the view is rebuilt, finds no feature and does not open it again.
            requireActivity().setIntent(new Intent(requireActivity(), WhatsNewActivity.class));
            switch(requriedFeature) {
                case "watchlist":
                    openFeature(binding.ninthPage.e);
                    break;
                case "price-history":
                    openFeature(binding.fifthPage.e);
                    break;
                case "price-drops":
                    openFeature(binding.fourthPage.e);
                    break;
                case "search-alerts":
                    openFeature(binding.sixthPage.e);
                    break;
                case "now-in-stock":
                    openFeature(binding.thirdPage.e);
                    break;
                case "share":
                    openFeature(binding.seventhPage.e);
                    break;
                case "extension-mobile":
                    openFeature(binding.secondPage.e);
                    break;
                case "extension-desktop":
                    openFeature(binding.firstPage.e);
                    break;
                case "upgrade":
                    openFeature(binding.eighthPage.e);
                    break;
                // Unknown values are ignored and the list stays shown.
                default:
                    break;
            }
        }
    }

    /**
     * Each row's checkbox and title get names unique to its feature, which openFeature later reads
     * back as shared-element names.
     */
    public final void bindFeatureItem(View featureView, String featureName) {
        ViewTransitions.setTransitionName(featureView.findViewById(R.id.checkbox), featureName + "_image");
        ViewTransitions.setTransitionName(featureView.findViewById(R.id.title), featureName + "_title");
        featureView.setOnClickListener(new WhatsNewClickListener(this, 1));
    }

    public final void openFeature(View featureView) {

        Bundle bundle = new Bundle();
        // The row's own view id goes into the "shortcut" argument of the opened WhatsNewFragment.
        bundle.putInt("shortcut", featureView.getId());

        FragmentManager parentFragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = new c_2(parentFragmentManager);
        transaction.r = true;
        // Each shared element uses its own transition name as the target name, so the incoming
        // fragment's views need the same names for the transition to match.
        transaction.addSharedElement(featureView.findViewById(R.id.checkbox), ViewTransitions.getTransitionName(featureView.findViewById(R.id.checkbox)));
        transaction.addSharedElement(featureView.findViewById(R.id.title), ViewTransitions.getTransitionName(featureView.findViewById(R.id.title)));
        transaction.j(R.id.fragment_container, WhatsNewFragment.class, bundle);

        transaction.d(null);
        transaction.e();
    }
}
