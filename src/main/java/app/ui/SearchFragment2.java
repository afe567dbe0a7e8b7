/*
 * Search tab fragment. onCreateView inflates the tabbed search layout and binds five required
 * views into a WebViewBinding. It then wires the voice button and the search text, and registers a
 * DispatchingListener on the activity-scoped ComparisonViewModel. onResume requests a native
 * banner for the activity's ad container. startVoiceSearch launches speech recognition from the
 * hosting activity. applyTextColor relies on binding, so it works only after onCreateView has
 * succeeded.
 */
package app.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import ads.AdManager;
import app.nativeads.DispatchingListener;
import app.viewmodel.ComparisonViewModel;
import compat.ColorResolver;
import app.ui.binding.WebViewBinding;
import util.DeviceFeatures;
import views.ViewFinder;

public class SearchFragment2 extends Fragment {
    public static final int NO_REQUEST = 0;

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the activity's
     * other fragments get; set only in onCreateView.
     */
    public ComparisonViewModel viewModel;

    /**
     * Null until onCreateView binds every required view; it holds the FrameLayout root and the
     * five views looked up below.
     */
    public WebViewBinding binding;

    public SearchFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabbed_search, container, false);

        // bind the layout's views; the id of the first missing one is reported
        int missingId = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.find(view, R.id.app_bar_layout);
        if (appBarLayout != null) {
            // missingId is advanced before each lookup, so it already names the view that comes
            // back null. Example: app_bar_layout and omni_toolbar found but search_content missing
            // gives a message naming search_content.
            missingId = R.id.omni_toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.find(view, R.id.omni_toolbar);
            if (toolbar != null) {
                missingId = R.id.search_content;
                FragmentContainerView searchContent = (FragmentContainerView) ViewFinder.find(view, R.id.search_content);
                if (searchContent != null) {
                    missingId = R.id.text_view;
                    MaterialTextView textView = (MaterialTextView) ViewFinder.find(view, R.id.text_view);
                    if (textView != null) {
                        missingId = R.id.text_view_button_right;
                        AppCompatImageView textViewButtonRight = (AppCompatImageView) ViewFinder.find(view, R.id.text_view_button_right);
                        if (textViewButtonRight != null) {
                            // The inflated root is cast to FrameLayout, so the layout's root
                            // element must be a FrameLayout.
                            binding = new WebViewBinding((FrameLayout) view, appBarLayout, toolbar, searchContent, textView,
                                    textViewButtonRight);

                            // setup search button
                            ((AppCompatImageView) binding.textViewButtonRight).setOnClickListener((v) -> startVoiceSearch(this, v));

                            // setup initial search input
                            ((MaterialTextView) binding.textView).setText(OmnibarFragment.getOmniText(getContext()));
                            ((MaterialTextView) binding.textView).setOnClickListener(new SearchClickListener(this, 1));

                            // setup ViewModel and observers
                            viewModel = new ViewModelProvider(requireActivity()).get(ComparisonViewModel.class);
                            // Runs only after every view is bound and the text is set, so
                            // viewModel stays null if a required view is missing.
                            viewModel.savedItems.status.e(getViewLifecycleOwner(), new DispatchingListener(this));

                            return (FrameLayout) binding.root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only when a lookup returned null; getResourceName supplies the full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the tab requests the banner again. The container
        // is looked up on the activity, outside this fragment's layout.
        AdManager.getInstance(getContext()).loadBanner(getString(R.string.search_native), requireActivity().findViewById(R.id.ad_container), null);
    }

    /**
     * Static and given the fragment explicitly; the click lambda in onCreateView passes this.
     */
    public static void startVoiceSearch(SearchFragment2 fragment, View view) {
        // verify voice search is supported
        if (DeviceFeatures.hasSpeechRecognizer(fragment.getContext())) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, fragment.getString(R.string.search_hint2));
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            // Requests one best match, using the web-search language model and the search_hint2
            // prompt.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            // Started from the activity, so the recognised text comes back to the activity's
            // onActivityResult with request code 1001, not to this fragment.
            fragment.requireActivity().startActivityForResult(intent, 1001);
        } else {
            // Without a speech recognizer, a long Snackbar anchored on the voice button shows
            // voice_search_error.
            Snackbar.make((AppCompatImageView) fragment.binding.textViewButtonRight, fragment.getString(R.string.voice_search_error), Snackbar.LENGTH_LONG).show();
        }
    }

    public final void applyTextColor(int colorResId) {
        // colorResId is a colour resource id, resolved here to a colour int that is used for both
        // the text and the icons.
        int color = ColorResolver.getColor(getContext(), colorResId);

        ((MaterialTextView) binding.textView).setTextColor(color);

        // getCompoundDrawables returns left, top, right and bottom slots, and empty slots are
        // null. SRC_IN recolours each present icon in the text colour while keeping its shape.
        for (Drawable drawable : ((MaterialTextView) binding.textView).getCompoundDrawables()) {
            if (drawable != null)
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }
}
