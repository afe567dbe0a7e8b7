/*
 * Serves three unrelated callbacks through one class, and each constructor fills the five Object
 * fields with a different set of values. apply builds a price alert refresh pipeline for a
 * repository. onPreferenceChange forwards ad SDK preference edits to SecretsFragment. onResult
 * opens the home screen for a push launch, then tries to open the given link outside the app. Each
 * method casts the fields to the types of just one constructor, so a handler must only be called
 * through the method that matches how it was built; any other call fails with ClassCastException.
 */
package app.listeners;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.SettingsActivity;

import java.util.List;

import app.auth.DeeplinkUtils;
import app.auth.ResultCallback;
import app.auth.UrlRetailerResolver;
import analytics.AnalyticsTracker;
import logging.AppLogger;

public final class PushDeeplinkHandler implements ResultCallback, Preference.OnPreferenceChangeListener, functions.Converter {
    /**
     * Each field's meaning depends on the constructor; the repository constructor puts alertId in
     * payload and the three converters in primary, secondary and tag, unlike the other two
     * constructors.
     */
    public final Object owner;
    public final Object primary;
    public final Object secondary;
    public final Object payload;
    public final Object tag;

    public PushDeeplinkHandler(repository.PriceAlertsRepository priceAlertsRepository, String alertId, functions.Converter priceFilter, functions.Converter itemsTransformer, functions.Converter alertFilter) {
        owner = priceAlertsRepository;
        payload = alertId;
        primary = priceFilter;
        secondary = itemsTransformer;
        tag = alertFilter;
    }

    public PushDeeplinkHandler(SettingsActivity.SecretsFragment fragment, ListPreference listPreference, ListPreference searchSdkListPreference, SeekBarPreference backFillPreference, SeekBarPreference fillPreference) {
        owner = fragment;
        primary = listPreference;
        secondary = searchSdkListPreference;
        payload = backFillPreference;
        tag = fillPreference;
    }

    public PushDeeplinkHandler(LauncherActivity activity, Uri defaultIntentData, Bundle extras, String deeplinkPackage, String deeplinkDest) {
        owner = activity;
        primary = defaultIntentData;
        secondary = extras;
        payload = deeplinkPackage;
        tag = deeplinkDest;
    }

    @Override
    public Object apply(Object item) {
        repository.PriceAlertsRepository self = (repository.PriceAlertsRepository) owner;
        String alertId = (String) payload;
        functions.Converter priceFilter = (functions.Converter) primary;
        functions.Converter itemsTransformer = (functions.Converter) secondary;
        functions.Converter alertFilter = (functions.Converter) tag;
        entities.PriceAlert alert = (entities.PriceAlert) item;
        List src = alert.getItems();
        int bufferSize = streams.DataFlow.BUFFER_SIZE;
        // A null item list fails at once with NullPointerException, before any stage is built.
        if (src == null) {
            throw new NullPointerException("source is null");
        }
        // Stages wrap one another in this order: the item list, LastCheckDateUpdater in mode 2,
        // AlertIdFilter for this alertId, then the caller's converters in the order priceFilter,
        // itemsTransformer, alertFilter.
        operators.ListFlow fromItem = new operators.ListFlow(src);
        repository.LastCheckDateUpdater updateLastCheckDate = new repository.LastCheckDateUpdater(self, 2);
        operators.MapFlow updateLastCheckDateItem = new operators.MapFlow(fromItem, updateLastCheckDate);
        app.browse.AlertIdFilter filterAlerts = new app.browse.AlertIdFilter(alertId, 3);
        operators.MapFlow filteredAlert = new operators.MapFlow(updateLastCheckDateItem, filterAlerts);
        streams.DataFlow pipe = filteredAlert.map(priceFilter)
            .map(itemsTransformer)
            .map(alertFilter);
        repository.RefreshClearer clearRefresh = repository.RefreshClearer.INSTANCE;
        consumers.ErrorConsumer consumer = consumers.ErrorConsumer.INSTANCE;
        // The converted flow is then wrapped by PeekFlow with the shared ErrorConsumer, and by
        // FallbackFlow with a constant function that always yields RefreshClearer.INSTANCE.
        operators.PeekFlow logError = new operators.PeekFlow(pipe, consumer);
        functional.FunctionUtils.ConstantFunction clearRefreshItem = new functional.FunctionUtils.ConstantFunction(clearRefresh);
        operators.FallbackFlow complete = new operators.FallbackFlow(logError, clearRefreshItem);
        functions.Converter onErrorMapper = functional.FunctionUtils.IDENTITY;
        int prefetch = streams.DataFlow.BUFFER_SIZE;
        // prefetch is passed through verifyPositive before FlatMapFlow receives it together with
        // the identity mapper.
        functional.ObjectChecks.verifyPositive(prefetch, "bufferSize");
        operators.FlatMapFlow onErrorPublisher = new operators.FlatMapFlow(complete, onErrorMapper, prefetch);
        // Only index 0 of the flattened flow is taken, and that element is flat-mapped through
        // AlertUpdater for this alertId to give the value apply returns.
        operators.ElementAtFlow jobRefresh = new operators.ElementAtFlow(onErrorPublisher, 0L);
        repository.AlertUpdater updateAlert = new repository.AlertUpdater(self, alertId, 1);
        return jobRefresh.flatMap(updateAlert);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The listener's answer is whatever applyAdSdk returns, given all four stored preferences
        // plus the changed one and its new value.
        return ((SettingsActivity.SecretsFragment) owner).applyAdSdk((ListPreference) primary, (ListPreference) secondary, (SeekBarPreference) payload, (SeekBarPreference) tag, preference, newValue);
    }

    @Override
    public void onResult(Object result, Exception error) {
        LauncherActivity activity = (LauncherActivity) owner;
        Uri defaultIntentData = (Uri) primary;
        Bundle extras = (Bundle) secondary;
        String deeplinkPackage = (String) payload;
        String deeplinkDest = (String) tag;
        // result is the link to open and may be null, in which case only the home screen is
        // launched.
        Uri deeplinkUri = (Uri) result;
        // The home screen always starts first, with the original intent data, every push extra and
        // launch_type set to push, so it is open whatever happens to the link.
        Intent intent = new Intent()
            .setClass(activity, HomeActivity.class)
            .setAction(Intent.ACTION_VIEW)
            .setData(defaultIntentData)
            .putExtras(extras)
            .putExtra("launch_type", "push");
        activity.startActivity(intent);
        boolean pushedToDeeplink = false;
        if (deeplinkUri != null) {
            // Opens the link in the retailer's app when one is known, else in a browser if remote config allows it.
            try {
                DeeplinkUtils.initDeeplinkConfig();
                String urlString = deeplinkUri.toString();
                // An explicit deeplinkPackage wins; only when it is null is the retailer derived
                // from the URL, and a retailer with no entry in deeplinkPackages skips the app
                // launch.
                String retailer = deeplinkPackage == null ? UrlRetailerResolver.resolveRetailer(urlString) : deeplinkPackage;
                if (retailer != null) {
                    String pkg = DeeplinkUtils.deeplinkPackages.get(retailer);
                    if (pkg != null) {
                        AppLogger.logger.debug("tryDeeplinkOnPush: package:%s deeplink:%s", pkg, urlString);
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, deeplinkUri);
                        appIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        appIntent.setData(Uri.parse(urlString));
                        // From API level 30 the intent requires a non-browser default handler and
                        // a new task; the package is pinned at every level.
                        if (Build.VERSION.SDK_INT >= 30) {
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
                            appIntent.setPackage(pkg);
                        }
                        else {
                            appIntent.setPackage(pkg);
                        }
                        ComponentName cn = appIntent.resolveActivity(activity.getPackageManager());
                        // The app intent is started unless it resolves to this app itself; when
                        // nothing resolves, startActivity throws and the catch below takes over.
                        if (cn == null || !activity.getPackageName()
                            .equals(cn.getPackageName())) {
                            activity.finish();
                            activity.startActivity(appIntent);
                            pushedToDeeplink = true;
                        }
                    }
                }
            }
            catch (Exception e) {
                // This fallback runs only when the try block threw, not when no retailer or
                // package was found, and it first targets a fixed browser package before trying
                // any handler of the link.
                if (com.google.firebase.remoteconfig.a_2.d()
                    .c("deeplink_on_push_includes_browser")) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, deeplinkUri);
                        browserIntent.setPackage("com.android.chrome");
                        activity.startActivity(browserIntent);
                        pushedToDeeplink = true;
                    }
                    catch (Exception e2) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, deeplinkUri));
                            pushedToDeeplink = true;
                        }
                        catch (Exception e3) {
                            AppLogger.logger.error(e3, "Couldn't launch URI to a browser: %s", deeplinkUri);
                        }
                    }
                }
            }
            // The event is tracked only when some launch of the link returned without throwing.
            if (pushedToDeeplink) {
                new AnalyticsTracker(activity)
                    .trackEvent(deeplinkPackage, null, true,
                            "tordera", 7, deeplinkDest);
            }
        }
        // The launcher finishes whether or not a link was opened.
        activity.finish();
    }
}
