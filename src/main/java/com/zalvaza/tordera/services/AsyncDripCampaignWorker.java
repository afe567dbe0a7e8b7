/*
 * Schedules and runs a repeating background job that shows drip-campaign notifications. enable
 * compares the interval held in Firebase Remote Config with the one stored in shared preferences.
 * Only when the interval is positive and has changed does it build a request for this worker class
 * under the unique name "drip-campaigns.v1" and pre-fetch campaigns. On each run, doWork starts a
 * Remote Config fetch and returns at once. The fetch callback syncs analytics settings and fetches
 * drips, and the drips callback picks the next "push" campaign and shows it.
 */
package com.zalvaza.tordera.services;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.auth.DripCampaigns;
import app.auth.NotificationHelper;

import java.util.concurrent.TimeUnit;

import y1.p_2;

public class AsyncDripCampaignWorker extends Worker {
    /**
     * Kept so the callbacks, which run after doWork has returned, can still reach a Context.
     */
    private Context context;

	public AsyncDripCampaignWorker(Context context, WorkerParameters params) {
		super(context, params);
        this.context = context;
	}

	/**
	 * Repeated calls act only on a change. For example, with 0 stored and 86400 in Remote Config,
	 * a request is built with 86400 s and 86400 is stored. A second call sees the two values equal
	 * and does nothing. If the remote value drops to 0, the first branch runs and 0 is stored, so
	 * a later 86400 builds the request again.
	 */
	public static void enable(final Context context) {
        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            final long intervalFromWorker = prefs.getLong("drips_break_push_next_impression", 0L);
            final long intervalFromRemoteConfig = FirebaseRemoteConfig.getInstance().getLong("drips_break_push_next_impression");
            logging.AppLogger.tree.debug("intervalFromWorker: %d intervalFromRemoteConfig: %d", intervalFromWorker, intervalFromRemoteConfig);
            // A zero or negative interval, including the 0 Remote Config returns for a key it does
            // not have, passes the unique name to f instead of building a request.
            if (intervalFromRemoteConfig <= 0L) {
                z1.j_2.h(context).f("drip-campaigns.v1");
            } else if (intervalFromRemoteConfig != intervalFromWorker) {
                // The interval has changed. The work request needs to be modified.
                logging.AppLogger.tree.debug("enqueueUniquePeriodicWork...");
                final long initialDelay = FirebaseRemoteConfig.getInstance().getLong("drips_break_push_first_impression");
                final z1.j_2 workManager = z1.j_2.h(context);
                // The interval and the initial delay are both read as seconds. The delay comes
                // from the separate first-impression key.
                final p_2.a_2 request = (y1.l_2.a_2) ((y1.l_2.a_2) new y1.l_2.a_2(
                        AsyncDripCampaignWorker.class,
                        intervalFromRemoteConfig, TimeUnit.SECONDS)
                        .e(initialDelay, TimeUnit.SECONDS))
                        .d(y1.b_2.i);
                request.c.add("drip-campaigns.v1");
                workManager.g(
                        "drip-campaigns.v1",
                        1,
                        (y1.l_2) request.a());
                // Pre-fetch the available drip campaigns.
                DripCampaigns.fetchDrips(context, AsyncDripCampaignWorker::onEnableComplete);
            }

            // Runs after either branch, including when the value is zero, so the next call
            // compares against the latest remote value. An exception earlier in the method skips
            // this line and leaves the old value, so the next call tries again.
            prefs.edit().putLong("drips_break_push_next_impression", intervalFromRemoteConfig).apply();
        } catch (final Exception ex) {
            logging.AppLogger.tree.error(ex, "There was an issue enabling the async drip campaign worker.");
        }
	}

    private static void onEnableComplete(final Boolean result, final Exception ex) {

    }

    /**
     * The result and exception from fetchDrips are not inspected. The next "push" campaign is
     * requested and shown either way, and any exception from that step is logged.
     */
    private void onDripCampaignsLoaded(final Boolean result, final Exception ex) {
        logging.AppLogger.tree.debug("getDripCampaigns callback");
        try {
            final String campaign = DripCampaigns.getNextCampaign("push");
            logging.AppLogger.tree.debug("campaign: %s", campaign);

            NotificationHelper.showDripCampaign(this.context, campaign);
        } catch (final Exception e) {
            logging.AppLogger.error(e);
        }
    }

    /**
     * Runs when the config fetch completes. The branch only chooses how to log. In both cases
     * analytics is synced from the active config and drips are fetched, so a failed fetch still
     * proceeds with the previously active values.
     */
    private void onRemoteConfigFetched(final n8.i_2 task) {
        try {
            if (task.t() || task.o() == null) {
                logging.AppLogger.tree.debug("FirebaseRemoteConfig.fetchAndActivate %b", task.p());
            } else {
                logging.AppLogger.error(task.o());
            }

            new AnalyticsTracker(this.context).syncRemoteConfig(this.context, FirebaseRemoteConfig.getInstance());

            DripCampaigns.fetchDrips(this.context, this::onDripCampaignsLoaded);
        } catch (final Exception ex) {
            logging.AppLogger.error(ex);
        }
    }

    private static void onRemoteConfigFailed(final Exception e) {
        logging.AppLogger.tree.error(e, "Remote Config fetchAndActivate failed.");
    }

	/**
	 * Returns success as soon as the fetch has started. Neither the fetch outcome nor the
	 * notification ever changes the work result, and the two callbacks attached to the fetch task
	 * do the rest later.
	 */
	@Override
    public Result doWork() {
		logging.AppLogger.tree.debug("doWork");

        // Refresh the config values and update all the analytics delays.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .d(this::onRemoteConfigFetched)
                .g(AsyncDripCampaignWorker::onRemoteConfigFailed);

        return new Result.Success();
	}

    // Entry points of DripCampaignCallback.
    static void onCheckResult(AsyncDripCampaignWorker worker, Boolean result, Exception ex) { worker.onDripCampaignsLoaded(result, ex); }
    static void onTaskResult(AsyncDripCampaignWorker worker, com.google.android.gms.tasks.Task task) { worker.onRemoteConfigFetched((n8.i_2) task); }
    // Entry points of MiscCallbacks (the pre-fetch result) and MultiCallback (the failure listener).
    public static void handleResult(Boolean result, Exception ex) { onEnableComplete(result, ex); }
    public static void recordException(Exception e) { onRemoteConfigFailed(e); }
}
