package com.zalvaza.tordera.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;
import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.views.StaticViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.auth.DripCampaigns;
import app.listeners.ClickActionListener;
import app.listeners.DelayedActionRunner;
import app.listeners.PagerAdapterHelper;
import app.ui.OnboardingAlertsFragment;
import app.ui.OnboardingBeginFragment;
import app.ui.OnboardingExtensionsFragment;
import app.ui.OnboardingInviteFragment;
import app.ui.OnboardingSearchFragment;
import ui.BaseActivity;

/**
 * The onboarding ("unboxing") shown once, after the first launch: the begin, search, alerts,
 * extensions and invite pages, one at a time above a Next button that the current page drives.
 * After the last page the onboarding closes onto the landing screen the launcher opened beneath
 * it; the invite page's link goes on to the upgrade screen.
 */
public class OnboardingActivity extends BaseActivity {
    /**
     * The flow this build runs: welcome, search (opening on its search entry), price alerts,
     * extensions and invite. The search page opens on its suggestions for the suggestion-only
     * flows it lists.
     */
    public static final String FLOW_VARIANT = "2022-03-welcome-and-search-and-phc-and-extension-and-invite";

    /** Set once the onboarding was shown; Settings' "reset tutorials" removes it. */
    public static final String PREF_SHOWN = "tutorial_onboarding";

    /** Whether the mobile extension was turned on during the onboarding; null while unknown. */
    public static Boolean mobileInstallCompleted;

    /** Whether the drip campaigns were loaded when the onboarding started (PagerAdapterHelper). */
    public static Boolean lastResult;

    /** The views the pages drive: the Next button and the step pager (kept in step with the pages). */
    public static final class Binding {
        public final MaterialButton nextButton;
        public final StaticViewPager pager;

        Binding(MaterialButton nextButton, StaticViewPager pager) {
            this.nextButton = nextButton;
            this.pager = pager;
        }
    }

    /** A page: the Next button runs onNextClick; configureNextButton sets the button up for it. */
    public interface StepHandler {
        void onNextClick(OnboardingActivity activity, Button button);

        void configureNextButton(OnboardingActivity activity, Button button);
    }

    /** A page under the alerts page's names. */
    public interface Step extends StepHandler {
        void onPrimaryAction(OnboardingActivity activity, Button button);

        void onBindButton(OnboardingActivity activity, Button button);

        default void onNextClick(OnboardingActivity activity, Button button) {
            onPrimaryAction(activity, button);
        }

        default void configureNextButton(OnboardingActivity activity, Button button) {
            onBindButton(activity, button);
        }
    }

    /** A page under the search page's names. */
    public interface StepListener extends StepHandler {
        void onNextClicked(OnboardingActivity activity, Button button);

        void updateNavButton(OnboardingActivity activity, Button button);

        default void onNextClick(OnboardingActivity activity, Button button) {
            onNextClicked(activity, button);
        }

        default void configureNextButton(OnboardingActivity activity, Button button) {
            updateNavButton(activity, button);
        }
    }

    /** A page under the begin page's names. */
    public interface OnboardingStep extends StepHandler {
        void onBegin(OnboardingActivity activity, Button button);

        void onAlternate(OnboardingActivity activity, Button button);

        default void onNextClick(OnboardingActivity activity, Button button) {
            onBegin(activity, button);
        }

        default void configureNextButton(OnboardingActivity activity, Button button) {
            onAlternate(activity, button);
        }
    }

    /** A page under the invite page's names. */
    public interface OnboardingPage extends StepHandler {
        void onActionButtonClick(OnboardingActivity activity, Button button);

        void configureButton(OnboardingActivity activity, Button button);

        default void onNextClick(OnboardingActivity activity, Button button) {
            onActionButtonClick(activity, button);
        }

        default void configureNextButton(OnboardingActivity activity, Button button) {
            configureButton(activity, button);
        }
    }

    public Binding binding;
    public List<StepHandler> pages;
    public StepHandler currentPage;
    /** The onboarding's final page. */
    public StepHandler lastPage;

    /** While the current page allows skipping, back skips it. */
    private final OnBackPressedCallback skipCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            showNextPage();
        }
    };

    /** Opens the onboarding unless it was shown before. */
    public static void launch(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getBoolean(PREF_SHOWN, false)) {
            return;
        }
        preferences.edit().putBoolean(PREF_SHOWN, true).apply();
        activity.startActivity(new Intent(activity, OnboardingActivity.class));
    }

    /** An invited user's launch: the onboarding shows as on any first launch. */
    public static void handleInvite(Activity activity) {
        launch(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        binding = new Binding(findViewById(R.id.next), findViewById(R.id.indicator));
        pages = new ArrayList<>(Arrays.asList(
                new OnboardingBeginFragment(),
                new OnboardingSearchFragment(),
                new OnboardingAlertsFragment(),
                new OnboardingExtensionsFragment(),
                new OnboardingInviteFragment()));
        lastPage = pages.get(pages.size() - 1);
        binding.nextButton.setOnClickListener(new ClickActionListener(this));
        getOnBackPressedDispatcher().addCallback(skipCallback);

        // The pages record completed drip campaigns; loading them first lets each be written once.
        DripCampaigns.fetchDrips(this, PagerAdapterHelper.RESULT_MAPPER);

        int index = savedInstanceState == null ? 0 : savedInstanceState.getInt("page", 0);
        currentPage = pages.get(index);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, (Fragment) currentPage, null)
                .commit();
        currentPage.configureNextButton(this, binding.nextButton);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", pages.indexOf(currentPage));
    }

    /** Shows the page after the current one (posted, so the page's own handler ends first); after the last page the onboarding closes. */
    public void showNextPage() {
        int position = pages.indexOf(currentPage);
        if (position + 1 >= pages.size()) {
            finish();
            return;
        }
        setCanSkip(false);
        setNavEnabled(true);
        new Handler(Looper.getMainLooper()).post(new DelayedActionRunner(this, position));
    }

    public void goToNextPage() {
        showNextPage();
    }

    /** The search page is done (its alerts are created): on to the next page. */
    public void completeSearchStep() {
        showNextPage();
    }

    /** The calling page's part is over: the next page shows, or the onboarding closes after the last one. */
    public void finishOnboarding() {
        showNextPage();
    }

    public void setCanSkip(boolean canSkip) {
        skipCallback.setEnabled(canSkip);
    }

    public void setNavEnabled(boolean enabled) {
        binding.nextButton.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled) {
        setNavEnabled(enabled);
    }
}
