package com.zalvaza.tordera.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import app.ui.InterstitialExtensionFragment;
import ui.BaseActivity;

/**
 * Hosts the install-for-Chrome interstitial, shown once over the landing screen on a launch after
 * the one that showed the onboarding. Its buttons finish it, so back skips it.
 */
public class InterstitialActivity extends BaseActivity {
    /** Set once the interstitial was shown; Settings' "reset tutorials" removes it. */
    public static final String PREF_SHOWN = "tutorial_interstitial";

    public InterstitialExtensionFragment fragment;

    /** Opens the interstitial unless it was shown before or the onboarding was not yet. */
    public static void launch(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (!preferences.getBoolean(OnboardingActivity.PREF_SHOWN, false) || preferences.getBoolean(PREF_SHOWN, false)) {
            return;
        }
        preferences.edit().putBoolean(PREF_SHOWN, true).apply();
        activity.startActivity(new Intent(activity, InterstitialActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment = new InterstitialExtensionFragment(), null)
                .commit();
    }

    /** The web store that the install path opens from this activity answers here; the fragment shows what follows. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
