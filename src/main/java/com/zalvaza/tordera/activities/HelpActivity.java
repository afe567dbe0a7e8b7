/*
 * Runs the help screen, a preference list inside a fragment container, and switches between
 * preference screens when one asks for another fragment. onCreate inflates the settings layout,
 * titles the toolbar Help, hides its first menu item, adds a HelpFragment only on first creation,
 * and uses a global layout listener to keep a 56 dp bottom padding on a nested list view. E builds
 * the requested fragment, places it in the settings container with animations and retitles the
 * activity. onSupportNavigateUp gives the fragment manager first chance at the up press. onResume
 * sends a screen_view analytics event, and HelpFragment fills in the help items, the version line
 * and the click handlers.
 */
package com.zalvaza.tordera.activities;

import listeners.HelpNavigationClickListener;
import app.listeners.HelpPreferenceClickListener;

import app.nativeads.DispatchingListener;

import app.auth.ViewUtils;

import constraints.TaggedHolder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.a0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.c0_2;
import androidx.preference.Preference;

import com.zalvaza.qrcodereader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import logging.AppLogger;

import ui.BaseActivity;

public class HelpActivity extends BaseActivity implements androidx.preference.c_2.f_2 {
    /**
     * By the casts in onCreate, primary is the root, tertiary the fragment container and
     * quaternary the toolbar.
     */
    public TaggedHolder binding;

    public HelpActivity() {
    }

    @Override
    public boolean E(androidx.preference.c_2 caller, Preference pref) {
        // Instantiate the new Fragment
        final Bundle args = pref.n();
        // The new fragment is instantiated through the fragment manager with this class loader and
        // the preference's o value. It receives the preference's bundle as arguments and the
        // calling fragment as its target.
        final Fragment fragment = getSupportFragmentManager().M()
                .a(
                        getClassLoader(),
                        pref.o
                );
        fragment.setArguments(args);
        fragment.setTargetFragment(caller, 0);
        // Replace the existing Fragment with the new Fragment

        c0_2 fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.c_2 transaction = new androidx.fragment.app.c_2(fragmentManager);
        // The same grow-fade-in and shrink-fade-out pair is passed for both pairs of animation
        // slots.
        transaction.k(R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out, R.anim.anim_grow_fade_in, R.anim.anim_shrink_fade_out);
        transaction.i(R.id.settings, fragment, null);
        transaction.d(null);
        transaction.e();

        setTitle(pref.i);
        // Returning true tells the caller the request was handled, after the title has been set
        // from the preference's i value.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When the fragment manager's a0 returns true, the up press is consumed and the activity
        // stays. Otherwise the superclass handles it.
        if (getSupportFragmentManager().a0()) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.applyStatusBarStyle(this);

        binding = TaggedHolder.inflateSettings(getLayoutInflater());

        setContentView((CoordinatorLayout) binding.primary);
        ((Toolbar) binding.quaternary).setTitle(R.string.help);

        ((Toolbar) binding.quaternary).setNavigationOnClickListener(new HelpNavigationClickListener(this));
        ((Toolbar) binding.quaternary).setOnMenuItemClickListener(new DispatchingListener(this));
        ((Toolbar) binding.quaternary).getMenu().getItem(0).setVisible(false);

        // Converted once outside the listener, so every layout pass compares against the same
        // pixel value.
        final int bottomInset = ViewUtils.dpToPx(56);
        ((FragmentContainerView) binding.tertiary).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppLogger.logger.info("onGlobalLayout: %d", ((FragmentContainerView) binding.tertiary).getChildCount());
                // Walks from the container to its first child, then that view's first child, then
                // its first child. It returns at any level that is not a ViewGroup or has no
                // children, and only the fourth-level view gets the padding.
                if (((FragmentContainerView) binding.tertiary).getChildCount() > 0) {
                    View wrapper = ((FragmentContainerView) binding.tertiary).getChildAt(0);
                    if (!(wrapper instanceof ViewGroup))
                        return;
                    ViewGroup wrapperGroup = (ViewGroup) wrapper;

                    if (wrapperGroup.getChildCount() <= 0)
                        return;

                    View topRecycler = wrapperGroup.getChildAt(0);
                    if (!(topRecycler instanceof ViewGroup))
                        return;

                    ViewGroup recyclerView = (ViewGroup) topRecycler;

                    if (recyclerView.getChildCount() <= 0)
                        return;

                    View recyclerWrapper = recyclerView.getChildAt(0);
                    // Comparing first avoids resetting padding that already matches on repeated
                    // layout passes. Note that setPadding also sets left, top and right padding to
                    // 0.
                    if (recyclerWrapper.getPaddingBottom() != bottomInset) {
                        recyclerWrapper.setPadding(0, 0, 0, bottomInset);
                    }
                }
            }
        });

        // A restored state already holds the fragment, so adding one only on first creation avoids
        // a second HelpFragment in the container.
        if (savedInstanceState == null) {
            c0_2 fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.c_2 transaction = new androidx.fragment.app.c_2(fragmentManager);
            transaction.i(R.id.settings, new HelpFragment(), null);
            transaction.e();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final FirebaseAnalytics fbaLogger = FirebaseAnalytics.getInstance(this);
        Bundle payload = a0_2.a(FirebaseAnalytics.Param.SCREEN_NAME, "help");
        payload.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());

        try {
            // Keys are copied into a list first so entries can be removed while iterating. Entries
            // with null values are dropped, and if anything throws, it is logged and the event is
            // still sent.
            ArrayList<String> keys = new ArrayList<>(payload.keySet());
            for (String key : keys) {
                if (payload.get(key) == null)
                    payload.remove(key);
            }
        } catch (Exception e) {
            AppLogger.logger.warn(e, "It seems only Android 4 has trouble with concurrency here.");
        }

        fbaLogger.a(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                payload
        );
    }


    /**
     * Preference screen loaded from help_root. It pairs each question with its answer, attaches
     * click handlers and shows the app version.
     */
    public static class HelpFragment extends androidx.preference.c_2 {

        public HelpFragment() {
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.help_root, rootKey);

            Context c = getContext();
            toggleAnswer("what_is_tordera");
            // Indices 0, 1 and 2 of HelpPreferenceClickListener separate whats_new, send_feedback
            // and licenses.
            findPreference("whats_new").g = new HelpPreferenceClickListener(this, 0);
            findPreference("send_feedback").g = new HelpPreferenceClickListener(this, 1);
            toggleAnswer("scanner_not_working");
            toggleAnswer("no_prices");
            toggleAnswer("is_it_free");
            toggleAnswer("use_from_computer");
            Preference version = findPreference("version");
            try {
                PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
                String versionName = pInfo.versionName;
                // Example: with versionName 2.1 the text is the version string resource, a space
                // and 2.1. If the package lookup fails, an empty string is used instead.
                version.T(getString(R.string.version) + " " + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                version.T("");
                e.printStackTrace();
            }
            findPreference("licenses").g = new HelpPreferenceClickListener(this, 2);
        }

        public final void toggleAnswer(String key) {
            // Example: "no_prices" is paired with "no_prices_answer". Both keys must exist in
            // help_root, because a null result would throw when its g field is assigned.
            Preference pref = findPreference(key);
            Preference pref2 = findPreference(key+"_answer");
            // Both preferences get one shared DispatchingListener built on the answer preference,
            // so a click on either item goes through the same instance.
            pref2.g = pref.g = new DispatchingListener(pref2);
        }
    }
}
