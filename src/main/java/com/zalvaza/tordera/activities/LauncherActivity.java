package com.zalvaza.tordera.activities;

import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.LaunchSetupHandler;
import app.listeners.MainActivity;
import app.listeners.PushDeeplinkHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.widget.a0_2;
import androidx.appcompat.widget.m_2;

import review.InAppReviewClient;

import com.zalvaza.qrcodereader.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import ui.BaseActivity;

import app.auth.ConfigPreferences;
import app.auth.DeeplinkUtils;
import app.auth.DripCampaigns;
import app.auth.NotificationHelper;
import app.auth.UrlRetailerResolver;
import app.auth.UtmTracker;

import analytics.AnalyticsTracker;

import time.TimeUtils;

import firestore.FirestoreIncrement;
import firestore.FirestoreSetOptions;

import links.DynamicLinks;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry screen that routes launches from the app launcher, links, push notifications and the
 * share sheet to the next screen.
 */
public class LauncherActivity extends BaseActivity {
  public ConsentForm consentForm;
  public static int defaultValue;

  // Names other callers use for the members below.
  public static Class getLaunchActivityClass(Context context) { return getLandingActivity(context); }
  public static void requestAppReview(Activity activity) { promptForRating(activity); }
  public final void continueLaunch() { handleLaunchRoutes2(); }
  public final void handleIntent() { handleLaunchRoutes2(); }
  public final boolean handleDeepLink(Uri uri) { return routeUri(this, uri); }

  /**
   * Returns the preferred landing screen for the user.
   */
  public static Class getLandingActivity(Context context) {

    Class clazz;
    // Any other navigation value, including null, falls back to HomeActivity.
    if ("tabbar".equals(ConfigPreferences.getNavigation(context))) {
      clazz = TabbedActivity.class;
    } else {
      clazz = HomeActivity.class;
    }

    return clazz;
  }

  /**
   * Asks the user to rate the app, either on the store page or through the in-app review flow,
   * as remote config decides.
   */
  public static void promptForRating(Activity activity) {
    // Every exception is logged and swallowed, so a failed prompt never propagates to the caller.
    try {

      // Track the rating prompt.
      Bundle bundle = new Bundle();
      FirebaseAnalytics.getInstance(activity).a("rate_app", bundle);

      // For external ratings, open the app's store page.
      String method = com.google.firebase.remoteconfig.a_2.d().f("rate_me_prompt");
      // Any value other than "external", including a missing one, takes the in-app review path.
      if ("external".equals(method)) {
        String playStoreUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(playStoreUrl));
        activity.startActivity(intent);

      } else {
        // Otherwise use the in-app review flow.
        Context applicationContext = activity.getApplicationContext();
        if (applicationContext == null) {
          applicationContext = activity;
        }

        m_2 manager = new m_2(new InAppReviewClient(applicationContext));
        manager.s()
                .a(new CallbackDispatcher2(manager, activity));
      }
    } catch (Exception e) {
      AppLogger.sink.error(e, "Issue prompting for a rating.");
    }
  }

  /**
   * Returns true once the first path segment matches a route, even if that route then starts
   * nothing, as with "invite" when there is no user. Returns false for a null uri, a uri with no
   * segments, an unknown segment, or products and tutorials coming from MainActivity. Callers use
   * false to forward the link themselves.
   */
  public static boolean routeUri(Activity activity, Uri rawUri) {

    if (rawUri == null) {
      return false;
    }

    Intent intent = activity.getIntent();
    String origin = intent.getStringExtra("origin");

    // Record when a user clicks on a push notification.
    if ("push".equals(origin)) {
      final String campaign = intent.getStringExtra("campaign");
      DripCampaigns.recordClick(activity, campaign, origin);
    }

    // Deeper routing.
    Uri uri = DeeplinkUtils.resolveUri(rawUri);
    // Routing reads the resolved uri, not rawUri.
    List<String> frags = uri.getPathSegments();
    String path;
    if (frags == null || frags.size() <= 0) {
      return false;
    }

    path = frags.get(0);
    switch (path) {
      // The Chrome and desktop extensions both lead to the desktop extension activity.
      case "chrome":
      case "desktop":
        ExtensionsDesktopActivity.start(activity, origin);
        return true;
      // Open the help screen.
      case "help":
        activity.startActivity(new Intent(activity, HelpActivity.class));
        return true;
      // The Android and mobile extension both lead to the mobile extension activity.
      case "mobile":
      case "mobile-extension":
        activity.startActivity(new Intent(activity, ExtensionsMobileActivity.class));
        return true;
      // Open the invite friends screen.
      case "invite":
        InviteFriendsActivity.launch(activity, origin);
        return true;
      // Mute a drip campaign.
      case "drip-campaigns":
        // The "mute" value is used as the list entry to remove, the drips document id and the
        // analytics item_id.
        String key = uri.getQueryParameter("mute");
        Context applicationContext = activity.getApplicationContext();

        // Internal update.
        List<String> unfinished = DripCampaigns.CAMPAIGNS_UNFINISHED;
        // When there is no in-memory list, only the remote, visual and analytics updates run.
        if (unfinished != null) {
          unfinished.remove(key);
        }

        // Remote update.
        Map<String, Object> data = new HashMap<>();
        data.put("mute", true);
        data.put("timeUpdated", TimeUtils.now());
        FirebaseFirestore.d()
                .a("users")
                .n(FirebaseAuth.getInstance().a())
                .d("drips")
                .n(key)
                .l(data, FirestoreSetOptions.MERGE);

        // Visual update.
        NotificationHelper.cancelReminder(applicationContext);

        // Analytics.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(applicationContext);
        Bundle bundle = a0_2.a("item_id", key);
        // Drop null values before logging.
        try {
          // Iterates over a copy of the key set. Removing entries while iterating the live set
          // would throw ConcurrentModificationException.
          for (String name : new ArrayList<>(bundle.keySet())) {
            if (bundle.get(name) == null) {
              bundle.remove(name);
            }
          }
        } catch (Exception e) {
          AppLogger.sink.error(e, "It seems only Android 4 has trouble with concurrency here.");
        }
        analytics.a("drip_campaign_mute", bundle);
        return true;
      // Upgrade to pro.
      case "pro":
        UpgradeToProActivity.launch(activity, origin, uri);
        return true;
      // Rate the app.
      case "rate-app":
        promptForRating(activity);
        return true;
      // Link to share instructions.
      case "share":
        activity.startActivity(new Intent(activity, ShareInstructionsActivity.class));
        return true;
      // Open settings, or its e-mail settings for a subscriptions link.
      case "settings":
      case "subscriptions":
        activity.startActivity(new Intent(activity, SettingsActivity.class).setData(uri));
        return true;
      // Open the requested content on the landing screen, unless the main screen is already
      // the one routing it.
      case "products":
      case "tutorials":
        // Returning false lets MainActivity's own handling take the uri instead of starting a
        // second landing screen.
        if (activity instanceof MainActivity) {
            return false;
        }

        activity.startActivity(
            new Intent()
                .setClass(activity, getLandingActivity(activity))
                .setAction(Intent.ACTION_VIEW)
                .setData(uri));
        return true;
    }

    return false;
  }

  /** Handles links to the Chrome Web Store. */
  public final boolean handleChromeStoreLink(Uri uri) {
    if (uri == null) {
      return false;
    } else if (!uri.getAuthority().equals("chrome.google.com")) {
        return false;
    }

    // Start the main screen first so that going back lands there.
    final Class landingActivityClass = getLandingActivity(this);
    startActivity(new Intent(this, landingActivityClass));

    // Open the relevant page.
    DeeplinkUtils.openChromeWebStore(this);

    return true;
  }

  /** Based on the input source, direct the user accordingly. */
  public final void handleLaunchRoutes2() {

    final Intent intent = getIntent();
    AppLogger.sink.info("handleLaunchRoutes(): intent: %s", intent != null ? intent.toString() : "null");

    final boolean dynamicLinkHandled;
    try {
      // Handle the appropriate uris. Each route handler should end with an
      // activity transaction.
      if (tryHandleShareSheet() || tryHandlePushNotification()) {
        return;
      }

      AppLogger.sink.info("tryHandleDynamicLink...");
      Intent dynamicLinkIntent = getIntent();
      Uri dynamicLink = dynamicLinkIntent.getData();
      // Matches this authority case-insensitively. The link result arrives later through
      // CallbackDispatcher, so this method returns without finishing the activity.
      if (dynamicLink != null && "pricefinder-link.example".equalsIgnoreCase(dynamicLink.getAuthority())) {
        DynamicLinks.getInstance()
            .getDynamicLink(dynamicLinkIntent)
            .h(this, new CallbackDispatcher(this, dynamicLinkIntent));
        dynamicLinkHandled = true;
      } else {
        dynamicLinkHandled = false;
      }

      // Attempt to handle the incoming link. Only one handler takes it.
      if (dynamicLinkHandled || tryHandleAppLink() || tryHandleDeepLink()) {
          return;
      }
    } catch (Exception e) {
      // An exception from any handler falls through to the normal launch below.
      AppLogger.sink.error(e, "Something's tripping up my tryHandle*s");
    }

    // Record a normal launch.
    UtmTracker.recordCampaign(this, "pricefinder", null, null);
    new AnalyticsTracker(this).logAppOpen(DeeplinkUtils.getReferrerHost(this), 0, null);

    AppLogger.sink.info("launching normally");
    startActivity(new Intent(this, getLandingActivity(this)));
    finish();
    // Before the onboarding's, so the launch that shows the onboarding does not show it too.
    InterstitialActivity.launch(this);
    OnboardingActivity.launch(this);
  }

  /** Open pages within the app. */
  public final boolean tryHandleAppLink() {

    AppLogger.sink.info("tryHandleAppLink...");
    Uri uri = getIntent().getData();

    // The authority match ignores case. Links on other hosts are left for tryHandleDeepLink.
    if (uri != null && "pricefinder.example".equalsIgnoreCase(uri.getAuthority())) {
      // Analytics.
      String source = uri.getQueryParameter("utm_source");
      String medium = uri.getQueryParameter("utm_medium");
      String campaign = uri.getQueryParameter("utm_campaign");
      UtmTracker.recordCampaign(this, source, medium, campaign);
      new AnalyticsTracker(this).logAppOpen(DeeplinkUtils.getReferrerHost(this), 9, campaign);

      // Links that aren't routed here go to the main screen, carrying the uri.
      if (!routeUri(this, uri)) {
          startActivity(
                  new Intent()
                          .setClass(this, HomeActivity.class)
                          .setAction(Intent.ACTION_VIEW)
                          .setData(uri)
                          .putExtra("launch_type", "app_link"));
      }

      // Finishes whether the link was routed or forwarded.
      finish();

      AppLogger.sink.info("tryHandleAppLink: %s", uri);
      return true;
    } else {
      return false;
    }
  }

  /** Open pages outside the app. */
  public final boolean tryHandleDeepLink() {
    AppLogger.sink.info("tryHandleDeepLink...");

    // Bail early.
    Intent intent = getIntent();
    Uri uri = intent.getData();
    if (uri == null) {
      return false;
    }

    // Track event.
    String source = DeeplinkUtils.getReferrerHost(this);
    UtmTracker.recordCampaign(this, source, "deep_link", null);
    new AnalyticsTracker(this).logAppOpen(source, 10, null);

    // Chrome Web Store links are handled separately.
    if (!handleChromeStoreLink(uri)) {
      Bundle extras = intent.getExtras();

      // Forward a redirect link to the main screen. Carry any params we need.
      String uid = FirebaseAuth.getInstance().a();
      Uri redirectUri = new Uri.Builder()
          .scheme("https")
          .authority("pricefinder.example")
          .appendEncodedPath("redirect")
          .appendQueryParameter("uid", uid)
          .appendQueryParameter("utm_source", source)
          .appendQueryParameter("utm_medium", "browse")
          .appendQueryParameter("url", uri.toString())
          .build();
      startActivity(
          new Intent()
              .setClass(this, HomeActivity.class)
              .setAction(Intent.ACTION_VIEW)
              .setData(redirectUri)
              .putExtras(extras == null ? new Bundle() : extras)
              .putExtra("launch_type", "deep_link"));
    }

    finish();

    AppLogger.sink.info("tryHandleDeepLink: %s", uri);
    OnboardingActivity.launch(this);
    return true;
  }

  /**
   * Claims any intent whose extras hold a "url" string.
   */
  public final boolean tryHandlePushNotification() {

    AppLogger.sink.info("tryHandlePushNotification...");

    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();

    if (bundle == null) {
      return false;
    }

    String urlString = bundle.getString("url");
    if (urlString == null) {
      return false;
    }

    Uri uri = DeeplinkUtils.resolveUrlString(urlString);

    // Track the push campaign.
    String adCampaign = uri != null ? uri.getQueryParameter("utm_campaign") : null;
    UtmTracker.recordCampaign(this, "pricefinder", "push", adCampaign);
    new AnalyticsTracker(this).logAppOpen(DeeplinkUtils.getReferrerHost(this), 7, adCampaign);

    // Track which retailer was opened, if available.
    String retailerId = bundle.getString("retailerId");
    // An explicit retailerId extra takes precedence. Otherwise the retailer is resolved from the
    // url.
    if (retailerId == null) {
      retailerId = UrlRetailerResolver.resolveRetailer(uri.toString());
    }

    // When enabled, try opening the link in the retailer's app.
    PushDeeplinkHandler deeplinkListener;
    // Because of short-circuiting, the unwrap and the listener assignment happen only when the
    // remote flag is on. This branch shows a snackbar and does not finish the activity here.
    if (com.google.firebase.remoteconfig.a_2.d().c("deeplink_on_push") &&
          DeeplinkUtils.unwrapDeeplinkStopDomain(this, uri, retailerId, 20,
             deeplinkListener = new PushDeeplinkHandler(this, uri, bundle, retailerId, adCampaign))) {

      // Give the user something to see.
      View view = findViewById(android.R.id.content);
      if (view != null) {
        Snackbar.k(view, String.format(getString(R.string.opening_app), retailerId), -1).m();
      }

    // Otherwise route it within the app.
    } else {
      if (routeUri(this, uri)) {
        finish();

      } else {
        // Forward it to the main screen. Carry any params we need.
        startActivity(new Intent()
            .setClass(this, HomeActivity.class)
            .setAction(Intent.ACTION_VIEW)
            .setData(uri)
            .putExtras(bundle)
            .putExtra("launch_type", "push"));

        finish();
      }
    }

    AppLogger.sink.info("tryHandlePushNotification: %s", urlString);
    return true;
  }

  public final boolean tryHandleShareSheet() {
    AppLogger.sink.info("tryHandleShareSheet...");

    Intent intent = getIntent();
    // Only handle shared content.
    if (!Intent.ACTION_SEND.equals(intent.getAction())) {
      return false;
    }
    final Bundle extras = intent.getExtras();
    if (extras == null) {
      return false;
    }
    // A "url" extra takes precedence over EXTRA_TEXT.
    String link = extras.getString("url");
    if (link == null) {
      link = extras.getString(Intent.EXTRA_TEXT);
    }
    if (link == null) {
      return false;
    }

    // Record the attribution and analytics events.
    String origin = DeeplinkUtils.getReferrerHost(this);
    UtmTracker.recordCampaign(this, "pricefinder", "social", "share-link");
    new AnalyticsTracker(this).logAppOpen(origin, 11, "share-link");
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
    Bundle bundle = a0_2.a("origin", origin);
    // Drop null values before logging.
    try {
      for (String name : new ArrayList<>(bundle.keySet())) {
        if (bundle.get(name) == null) {
          bundle.remove(name);
        }
      }
    } catch (Exception e) {
      AppLogger.sink.error(e, "It seems only Android 4 has trouble with concurrency here.");
    }
    analytics.a("share_in", bundle);

    // Record the event in firestore.
    try {
      // Increase share count by 1.
      Map<String, Object> data = new HashMap<>();
      // The merge keeps the document's other fields, and the increment adds 1 to whatever count is
      // stored.
      data.put("shares", FirestoreIncrement.increment(1L));
      FirebaseFirestore.d()
          .a("users")
          .n(FirebaseAuth.getInstance().a())
          .l(data, FirestoreSetOptions.MERGE);
    } catch (Exception e) {
      AppLogger.logException(e);
    }

    // Keep only the link when other text comes before it.
    if (link.contains(" https://")) {
      link = "https://" + link.split(" https://")[1];
    }

    // Forward it to the main screen. Carry any params we need.
    String uid = FirebaseAuth.getInstance().a();
    Uri uri = new Uri.Builder()
        .scheme("https")
        .authority("pricefinder.example")
        .appendEncodedPath("redirect")
        .appendQueryParameter("uid", uid)
        .appendQueryParameter("utm_source", origin)
        .appendQueryParameter("utm_medium", "social")
        .appendQueryParameter("url", link)
        .build();
    startActivity(new Intent()
        .setClass(this, HomeActivity.class)
        .setAction(Intent.ACTION_VIEW)
        .setData(uri)
        .putExtras(extras)
        .putExtra("launch_type", "social"));

    finish();

    // Note down what they shared.
    AppLogger.sink.info("tryHandleShareSheet: %s", link);

    // Mark the share step as done.
    OnboardingActivity.launch(this);
    DripCampaigns.markCompleted(this, "share");
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
      AppLogger.sink.info("onCreate");
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
      AppLogger.sink.info("onResume");
    super.onResume();

    // Analytics.
    final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
    Bundle bundle = a0_2
        .a(FirebaseAnalytics.Param.SCREEN_NAME, "launcher");
    // getSimpleName returns the runtime class, so launches through LaunchDeepLinkActivity report
    // that name.
    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
    // Drop null values before logging.
    try {
      for (String name : new ArrayList<>(bundle.keySet())) {
        if (bundle.get(name) == null) {
          bundle.remove(name);
        }
      }
    } catch (Exception e) {
      AppLogger.sink.error(e, "It seems only Android 4 has trouble with concurrency here.");
    }
    analytics.a(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    // Make sure the GDPR consent status is known before continuing.
    LaunchSetupHandler setupHandler = new LaunchSetupHandler(this, 0);
    // The mere presence of the key, whatever its value, lets setup continue at once with TRUE.
    // Without it, setup waits on the consent info update through ConsentUpdateListener.
    if (PreferenceManager.getDefaultSharedPreferences(this).contains("gdpr_consent")) {
      AppLogger.sink.info("ensureGdprConsentStatus(): isGdprConsentSet: true");
      setupHandler.onResult(Boolean.TRUE, null);
    } else {
      ConsentInformation.d(this)
          .i(new String[]{"pub-0000000000000000"}, new ConsentUpdateListener(this, setupHandler));
    }
  }
}
