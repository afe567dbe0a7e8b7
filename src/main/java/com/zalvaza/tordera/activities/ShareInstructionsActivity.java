package com.zalvaza.tordera.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvaza.qrcodereader.R;

import app.listeners.ClickActionListener;
import ui.BaseActivity;

/**
 * How to share links into the app from another app's share sheet. Back returns to the landing
 * screen when this page is the task's root.
 */
public class ShareInstructionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_instructions);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24px);
        toolbar.setNavigationOnClickListener(new ClickActionListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "share_instructions");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(this).a(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
