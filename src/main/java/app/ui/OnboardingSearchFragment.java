/*
 * Runs the search step of onboarding inside OnboardingActivity, with pages of a ViewFlipper for a
 * typed search, a chip to watch that search, and a growing group of suggested-search chips.
 * onCreateView binds the layout, wires listeners, starts the first suggestions request and reads
 * remote config for how many suggestions must be checked. onActivityResult receives a typed query,
 * marks hasQuery and advances the flipper. onNextClicked checks the page being shown, then either
 * logs analytics, creates search alerts and moves on, or pulses the control that still needs
 * input. Suggestions come from a cloud function and become chips through appendChip, while canSkip
 * lets every page pass unchecked.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.OnboardingActivity;
import com.zalvaza.tordera.fragments.SimpleSearchFragment;
import com.zalvaza.tordera.legacy.network.ApiHost;
import com.zalvaza.tordera.legacy.network.Service;
import com.google.android.gms.internal.ads.d5_2;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.browse.ProductAdapter;
import app.browse.ProductSearchCallback;
import app.listeners.CallbackDispatcher2;
import app.listeners.CheckedChangeHandler;
import app.nativeads.DispatchingListener;
import app.network.ServiceFactory;
import functions.CallOptions;
import functions.CloudFunctions;
import logging.AppLogger;
import tasks.MainExecutors;
import tasks.PendingTask;
import tasks.PendingTaskImpl;
import views.ViewFinder;

public class OnboardingSearchFragment extends Fragment implements OnboardingActivity.StepListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Assigned only in onCreateView; the handlers here and in the listener classes read views
     * through it, so they must not run before the view is created.
     */
    public d5_2 binding;
    /**
     * Read once in the constructor, before any view exists; when true, onNextClicked accepts each
     * page without its condition and updateNavButton enables the next button.
     */
    public boolean canSkip;
    /**
     * Texts of chips already appended; appendChip checks it to drop duplicates, so each keyword
     * appears as a chip at most once.
     */
    public List<String> savedChips;
    /**
     * Number of suggestion chips that must be checked; the default of 5 is replaced in
     * onCreateView by a remote config value.
     */
    public int requiredSearches = 5;
    /**
     * Raised and lowered by SearchChipCheckListener as chips toggle, then compared against
     * requiredSearches.
     */
    public int searchCount = 0;
    public boolean hasQuery;
    public boolean hasChipSelection;
    public boolean hasSuggestions;

    /**
     * Chips whose text is listed here get no alert on the last page even when checked.
     */
    public List<String> excludedQueries;

    public OnboardingSearchFragment() {
        canSkip = com.google.firebase.remoteconfig.a_2.d().c("unboxing_can_skip");
        savedChips = new ArrayList<>();

        hasQuery = false;
        hasChipSelection = false;
        hasSuggestions = false;

        excludedQueries = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_search, container, false);
        // Holds the id of the first view that could not be found
        int missingId = R.id.chip_group;
        // Each lookup first stores its own id in missingId, so when a find returns null the nested
        // chain falls through with missingId naming that view. Example: if chips_title is absent,
        // missingId was set to chips_title just before its lookup, and the exception at the end
        // reports that resource.
        ChipGroup chipGroup = (ChipGroup) ViewFinder.findById(view, R.id.chip_group);
        if (chipGroup != null) {
            missingId = R.id.chips_directive;
            TextView chipsDirective = (TextView) ViewFinder.findById(view, R.id.chips_directive);
            if (chipsDirective != null) {
                missingId = R.id.chips_title;
                AppCompatTextView chipsTitle = (AppCompatTextView) ViewFinder.findById(view, R.id.chips_title);
                if (chipsTitle != null) {
                    missingId = R.id.omni_toolbar;
                    LinearLayout omniToolbar = (LinearLayout) ViewFinder.findById(view, R.id.omni_toolbar);
                    if (omniToolbar != null) {
                        missingId = R.id.omni_toolbar2;
                        LinearLayout omniToolbar2 = (LinearLayout) ViewFinder.findById(view, R.id.omni_toolbar2);
                        if (omniToolbar2 != null) {
                            missingId = R.id.scroll_view;
                            ScrollView scrollView = (ScrollView) ViewFinder.findById(view, R.id.scroll_view);
                            if (scrollView != null) {
                                missingId = R.id.search_body;
                                AppCompatTextView searchBody = (AppCompatTextView) ViewFinder.findById(view, R.id.search_body);
                                if (searchBody != null) {
                                    missingId = R.id.search_directive;
                                    TextView searchDirective = (TextView) ViewFinder.findById(view, R.id.search_directive);
                                    if (searchDirective != null) {
                                        missingId = R.id.search_directive2;
                                        TextView searchDirective2 = (TextView) ViewFinder.findById(view, R.id.search_directive2);
                                        if (searchDirective2 != null) {
                                            missingId = R.id.search_fragment_container;
                                            FragmentContainerView searchFragmentContainer = (FragmentContainerView) ViewFinder.findById(view,
                                                    R.id.search_fragment_container);
                                            if (searchFragmentContainer != null) {
                                                missingId = R.id.search_image;
                                                AppCompatImageView searchImage = (AppCompatImageView) ViewFinder.findById(view,
                                                        R.id.search_image);
                                                if (searchImage != null) {
                                                    missingId = R.id.search_shim;
                                                    FragmentContainerView searchShim = (FragmentContainerView) ViewFinder.findById(view,
                                                            R.id.search_shim);
                                                    if (searchShim != null) {
                                                        missingId = R.id.search_title;
                                                        AppCompatTextView searchTitle = (AppCompatTextView) ViewFinder.findById(view,
                                                                R.id.search_title);
                                                        if (searchTitle != null) {
                                                            missingId = R.id.text_view;
                                                            MaterialTextView textView = (MaterialTextView) ViewFinder.findById(view,
                                                                    R.id.text_view);
                                                            if (textView != null) {
                                                                missingId = R.id.text_view2;
                                                                MaterialTextView textView2 = (MaterialTextView) ViewFinder.findById(view,
                                                                        R.id.text_view2);
                                                                if (textView2 != null) {
                                                                    missingId = R.id.view_pager;
                                                                    ViewFlipper viewPager = (ViewFlipper) ViewFinder.findById(view,
                                                                            R.id.view_pager);
                                                                    if (viewPager != null) {
                                                                        missingId = R.id.watching;
                                                                        Chip watching = (Chip) ViewFinder.findById(view,
                                                                                R.id.watching);
                                                                        if (watching != null) {
                                                                            // Built only after all seventeen lookups succeed;
                                                                            // the inflated root is cast to LinearLayout, so the
                                                                            // layout's root must be one.
                                                                            binding = new d5_2((LinearLayout) view, chipGroup, chipsDirective,
                                                                                    chipsTitle, omniToolbar, omniToolbar2, scrollView, searchBody,
                                                                                    searchDirective, searchDirective2, searchFragmentContainer,
                                                                                    searchImage, searchShim, searchTitle, textView, textView2,
                                                                                    viewPager, watching);

                                                                            // The flow variants listed below open the flipper
                                                                            // directly on child 2, the suggestions page; any
                                                                            // other value leaves it on its default first child.
                                                                            String flow = OnboardingActivity.FLOW_VARIANT;

                                                                            switch (flow) {
                                                                                case "2022-03-suggestions-only":
                                                                                case "2022-03-welcome-and-suggestions-and-phc":
                                                                                case "2022-03-welcome-and-suggestions-only":
                                                                                case "2022-03-welcome-and-suggestions-and-phc-can-skip":
                                                                                case "2022-03-welcome-and-suggestions-only-can-skip":
                                                                                case "2022-03-welcome-and-suggestions-and-extension-can-skip":
                                                                                case "2022-03-welcome-and-suggestions-and-invite-can-skip":
                                                                                    ((ViewFlipper) binding.n).setDisplayedChild(2);
                                                                            }

                                                                            ((MaterialTextView) binding.l).setOnClickListener(new ActionClickListener(this, 0));

                                                                            ((FragmentContainerView) binding.j).setOnClickListener(new ActionClickListener(this, 1));

                                                                            ((Chip) binding.o).setOnCheckedChangeListener(new CheckedChangeHandler(this));

                                                                            // Called with a null query, so the request map stays
                                                                            // empty and the cloud function receives no query key
                                                                            // for the first suggestions.
                                                                            fetchRelatedSearches(null, null);

                                                                            // When the id read here is null the folder fetch is
                                                                            // skipped; otherwise its result is delivered on the
                                                                            // main executor to DispatchingListener.
                                                                            String userId = FirebaseAuth.getInstance().a();

                                                                            if (userId != null) {
                                                                                PendingTask<i_2> foldersTask = FirebaseFirestore.getInstance()
                                                                                        .a("users").n(userId).d("folders").c();
                                                                                ((PendingTaskImpl) foldersTask).addListener(MainExecutors.MAIN, new DispatchingListener(this));
                                                                            }

                                                                            // The same number drives both the plural form and
                                                                            // the placeholder of the instruction text; with 3
                                                                            // required, both the quantity and the inserted value
                                                                            // are 3.
                                                                            requiredSearches = (int) com.google.firebase.remoteconfig.a_2.d().e("unboxing_searches_required");
                                                                            ((TextView) binding.c).setText(getResources().getQuantityString(R.plurals.onboarding_search_suggestions_instructions, requiredSearches, requiredSearches));

                                                                            return (LinearLayout) binding.a;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId holds the id of that view, and the
        // thrown message carries its resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void updateNavButton(OnboardingActivity activity, Button nextButton) {
        // When skipping is not allowed the next button starts disabled, and
        // SearchChipCheckListener enables it once enough suggestions are checked.
        nextButton.setText(R.string.continue_);

        if (canSkip) {
            activity.setNavEnabled(true);
        } else {
            activity.setNavEnabled(false);
        }
    }

    @Override
    public void onNextClicked(OnboardingActivity activity, Button nextButton) {
        // The page is read once before any branch runs, so a click handles exactly one page even
        // after an earlier branch advances the flipper; moving from 0 to 2 does not also run the
        // page 2 branch.
        int currentStep = ((ViewFlipper) binding.n).getDisplayedChild();

        if (currentStep == 0) {
            // Page 0 advances by two, past page 1, straight to the suggestions page, for example
            // from child 0 to child 2.
            if (this.hasQuery || this.canSkip) {
                ((ViewFlipper) binding.n).setDisplayedChild(((ViewFlipper) binding.n).getDisplayedChild() + 2);
                if (!this.canSkip) {
                    ((OnboardingActivity) requireActivity()).setNavEnabled(false);
                }
            } else {
                // Without a query, two bound views pulse to draw attention and the page stays put.
                animatePulse((LinearLayout) binding.e_4, (TextView) binding.f);
            }
        }

        if (currentStep == 1) {
            if (this.hasChipSelection || this.canSkip) {
                // The text shown here was set by onActivityResult from the returned search.
                String searchQuery = ((MaterialTextView) binding.m).getText().toString();

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                Bundle bundle = new Bundle();

                // An empty query is left out of the bundle, so the event is logged without a query
                // parameter rather than with an empty one.
                if (!TextUtils.isEmpty(searchQuery)) {
                    bundle.putString("query", searchQuery);
                }

                firebaseAnalytics.logEvent("unboxing_search_watch", bundle);
                // An alert is created for the shown query with the source tag unboxing before the
                // flipper advances one page.
                SearchAlertFragment.createSearchAlert(requireActivity(), searchQuery, "unboxing");
                ((ViewFlipper) binding.n).setDisplayedChild(((ViewFlipper) binding.n).getDisplayedChild() + 1);
                if (!this.canSkip) {
                    ((OnboardingActivity) requireActivity()).setNavEnabled(false);
                }
            } else {
                animatePulse((Chip) binding.o, (TextView) binding.g);
            }
        }

        if (currentStep == 2) {
            if (this.hasSuggestions || this.canSkip) {
                List<String> selectedQueries = new ArrayList<>();

                // Walks every chip currently in the group, including those appendChip added while
                // this page was open; each checked chip not in excludedQueries gets its own alert.
                for (int i = 0; i < ((ChipGroup) binding.b).getChildCount(); i++) {
                    Chip chip = (Chip) ((ChipGroup) binding.b).getChildAt(i);
                    String keyword = chip.getText().toString();

                    if (chip.isChecked() && !excludedQueries.contains(keyword)) {
                        SearchAlertFragment.createSearchAlert(requireActivity(), keyword, "unboxing");
                        selectedQueries.add(keyword);
                    }
                }

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                Bundle bundle = new Bundle();

                // Only the first three selections become named parameters, while query_count
                // reports the full total; five selections give query_1 to query_3 and a
                // query_count of 5.
                if (selectedQueries.size() >= 1 && !TextUtils.isEmpty(selectedQueries.get(0))) {
                    bundle.putString("query_1", selectedQueries.get(0));
                }

                if (selectedQueries.size() >= 2 && !TextUtils.isEmpty(selectedQueries.get(1))) {
                    bundle.putString("query_2", selectedQueries.get(1));
                }

                if (selectedQueries.size() >= 3 && !TextUtils.isEmpty(selectedQueries.get(2))) {
                    bundle.putString("query_3", selectedQueries.get(2));
                }

                bundle.putInt("query_count", selectedQueries.size());

                firebaseAnalytics.logEvent("unboxing_search_suggestions", bundle);
                ((OnboardingActivity) requireActivity()).completeSearchStep();
            } else {
                // With too few checked chips, the group and its instruction text pulse and the
                // next button is disabled again.
                animatePulse((ChipGroup) binding.b, (TextView) binding.c);
                ((OnboardingActivity) requireActivity()).setNavEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only an OK result for request code 8053 is handled, and other
        // results are ignored.
        if (resultCode == -1 && requestCode == 8053) {
            String query = data != null ? data.getStringExtra("query") : null;
            String contentType = data != null ? data.getStringExtra("content-type") : null;
            // Everything below, including advancing the page, needs a non-empty query, so an empty
            // result leaves the page unchanged.
            if (!TextUtils.isEmpty(query)) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                Bundle bundle = new Bundle();

                if (!TextUtils.isEmpty(query)) {
                    bundle.putString("query", query);
                }

                if (!TextUtils.isEmpty(contentType)) {
                    bundle.putString("content_type", contentType);
                }

                firebaseAnalytics.logEvent("unboxing_search_keyword", bundle);

                ((MaterialTextView) this.binding.m).setText(query);

                // From now on onNextClicked lets page 0 through.
                this.hasQuery = true;

                if (!this.canSkip) {
                    ((OnboardingActivity) this.requireActivity()).setNavEnabled(false);
                }

                ((ViewFlipper) this.binding.n).setDisplayedChild(((ViewFlipper) this.binding.n).getDisplayedChild() + 1);

                // The cast expects the child container to hold a SimpleSearchFragment; products
                // for the query are requested from the production service and delivered to its
                // adapter through ProductSearchCallback.
                SimpleSearchFragment searchFragment =
                        (SimpleSearchFragment) this.getChildFragmentManager().findFragmentById(R.id.search_fragment_container);

                ProductAdapter adapter = searchFragment.adapter;
                adapter.getClass();

                ConcurrentHashMap<ApiHost, Service> services = ServiceFactory.services;
                ServiceFactory.of(ApiHost.PRODUCTION).findProducts(
                        0, 10, query, null, new ProductSearchCallback(adapter));
            }
        }
    }

    /**
     * Logs, then calls the onSearchesRelated cloud function with a map that has a query entry only
     * when query is non-null. The completion listener gets this fragment and the chip, which is
     * null for the first load and for the retry in SearchChipCheckListener.
     */
    public final void fetchRelatedSearches(final String query, Chip chip) {
        Object[] objArr = {query};
        AppLogger.instance.log("getKeywords: %s", objArr);
        Map<Object, Object> map = new HashMap<>();
        if (query != null) {
            map.put("query", query);
        }
        Object[] objArr2 = {query};
        AppLogger.instance.log("Calling onSearchesRelated: %s", objArr2);
        CloudFunctions.getInstance().call("onSearchesRelated", map, new CallOptions())
                .addCompletionListener(new CallbackDispatcher2(this, chip));
    }

    /**
     * Adds a checkable chip for the keyword and starts fetching its related searches right away,
     * before the user checks it.
     */
    public final void appendChip(final String query) {
        // A duplicate returns here, so it triggers neither a second chip nor a second fetch.
        if (this.savedChips.contains(query)) {
            return;
        }
        this.savedChips.add(query);
        Object[] objArr = {query};
        AppLogger.instance.log("appendChip: %s", objArr);
        Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.chip_saved_search, (ChipGroup) binding.b, false);
        chip.setText(query);
        chip.setOnCheckedChangeListener(new SearchChipCheckListener(this, chip, query));
        // The fetch starts before the chip joins the group, and the chip itself is handed to the
        // completion listener.
        fetchRelatedSearches(query, chip);
        ((ChipGroup) binding.b).addView(chip);
    }

    /**
     * Scales both views up to 1.4 and back: a 100 ms run with repeat count 1 in REVERSE mode plays
     * once forward and once backward, so each pulse lasts about 200 ms and ends at normal size.
     */
    public final void animatePulse(View view, View text) {
        ObjectAnimator scaleX =
                ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f));
        scaleX.setDuration(100);
        scaleX.setRepeatCount(1);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleX.start();

        ObjectAnimator scaleText =
                ObjectAnimator.ofPropertyValuesHolder(text,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f));
        scaleText.setDuration(100);
        scaleText.setRepeatCount(1);
        scaleText.setRepeatMode(ValueAnimator.REVERSE);
        scaleText.start();
    }
}
