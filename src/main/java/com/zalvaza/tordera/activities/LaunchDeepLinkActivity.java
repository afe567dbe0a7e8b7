package com.zalvaza.tordera.activities;

import android.os.Bundle;

import com.zalvaza.qrcodereader.R;

import logging.AppLogger;

/**
 * Derivative of {@link LauncherActivity} for users coming from a deep link. Allows us to present
 * a different theme.
 */
public class LaunchDeepLinkActivity extends LauncherActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // setTheme must come before super.onCreate so the deep link theme is in place before any view
    // is created.
    setTheme(R.style.Theme_TordeRa_v16_DeepLinkLauncher);
    AppLogger.sink.info("onCreate");
    super.onCreate(savedInstanceState);
  }
}
