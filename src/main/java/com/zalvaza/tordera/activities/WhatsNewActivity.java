package com.zalvaza.tordera.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.fragments.WhatsNewListFragment;

import app.auth.DripCampaigns;
import ui.BaseActivity;

/**
 * What's New: the feature list, and the carousel of feature pages it opens. An extra "feature"
 * (e.g. "price-drops") opens that feature's page at once. Completed and muted features come from
 * the user's drip campaigns.
 */
public class WhatsNewActivity extends BaseActivity {

    public static void start(Context context, String feature) {
        context.startActivity(new Intent(context, WhatsNewActivity.class).putExtra("feature", feature));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new WhatsNewListFragment(), null)
                    .commit();
        }
        // Fills the FeatureViewModel the list and carousel share.
        DripCampaigns.loadDrips(this);
    }
}
