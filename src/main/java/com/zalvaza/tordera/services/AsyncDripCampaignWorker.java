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
    private Context context;

	public AsyncDripCampaignWorker(Context context, WorkerParameters params) {
		super(context, params);
        this.context = context;
	}

	/**
	 * Reschedules only when the remote config interval differs from the one stored by the previous
	 * call, so repeated calls with an unchanged value do nothing.
	 */
	public static void enable(final Context context) {
        try {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to 0, so on the first call any positive remote value differs and takes the
            // scheduling branch.
            final long intervalFromWorker = prefs.getLong("drips_break_push_next_impression", 0L);
            final long intervalFromRemoteConfig = FirebaseRemoteConfig.getInstance().getLong("drips_break_push_next_impression");
            zh.a_2.a.a("intervalFromWorker: %d intervalFromRemoteConfig: %d", intervalFromWorker, intervalFromRemoteConfig);
            // A zero or negative interval takes this branch instead of scheduling. That value is
            // still stored below, so a later positive value counts as a change.
            if (intervalFromRemoteConfig <= 0L) {
                z1.j_2.h(context).f("drip-campaigns.v1");
            } else if (intervalFromRemoteConfig != intervalFromWorker) {
                // The interval has changed. The work request needs to be modified.
                zh.a_2.a.a("enqueueUniquePeriodicWork...");
                // The first run's delay comes from a separate key. Both values are in seconds.
                final long initialDelay = FirebaseRemoteConfig.getInstance().getLong("drips_break_push_first_impression");
                final z1.j_2 workManager = z1.j_2.h(context);
                final p_2.a_2 request = (y1.l_2.a_2) ((y1.l_2.a_2) new y1.l_2.a_2(
                        AsyncDripCampaignWorker.class,
                        intervalFromRemoteConfig, TimeUnit.SECONDS)
                        .e(initialDelay, TimeUnit.SECONDS))
                        .d(y1.b_2.i);
                // The tag is the same string as the unique work name used in both branches.
                request.c.add("drip-campaigns.v1");
                workManager.g(
                        "drip-campaigns.v1",
                        1,
                        (y1.l_2) request.a());
                // Pre-fetch the available drip campaigns.
                DripCampaigns.fetchDrips(context, AsyncDripCampaignWorker::onEnableComplete);
            }

            // This runs after either branch. If an exception is thrown earlier, the old value
            // stays and the next call tries again.
            prefs.edit().putLong("drips_break_push_next_impression", intervalFromRemoteConfig).apply();
        } catch (final Exception ex) {
            zh.a_2.a.f(ex, "There was an issue enabling the async drip campaign worker.");
        }
	}

    /**
     * The pre-fetch result is ignored because each worker run fetches the drips again.
     */
    private static void onEnableComplete(final Boolean result, final Exception ex) {

    }

    /**
     * Shows the next push campaign without checking result or ex. Failures are logged, not
     * rethrown.
     */
    private void onDripCampaignsLoaded(final Boolean result, final Exception ex) {
        zh.a_2.a.a("getDripCampaigns callback");
        try {
            final String campaign = DripCampaigns.getNextCampaign("push");
            zh.a_2.a.a("campaign: %s", campaign);

            NotificationHelper.showDripCampaign(this.context, campaign);
        } catch (final Exception e) {
            zh.a_2.b(e);
        }
    }

    /**
     * Both branches go on to sync analytics and fetch drips, so a failed fetch still uses the last
     * activated values.
     */
    private void onRemoteConfigFetched(final n8.i_2 task) {
        try {
            if (task.t() || task.o() == null) {
                zh.a_2.a.a("FirebaseRemoteConfig.fetchAndActivate %b", task.p());
            } else {
                zh.a_2.b(task.o());
            }

            new AnalyticsTracker(this.context).syncRemoteConfig(this.context, FirebaseRemoteConfig.getInstance());

            DripCampaigns.fetchDrips(this.context, this::onDripCampaignsLoaded);
        } catch (final Exception ex) {
            zh.a_2.b(ex);
        }
    }

    private static void onRemoteConfigFailed(final Exception e) {
        zh.a_2.a.f(e, "Remote Config fetchAndActivate failed.");
    }

	@Override
    public Result doWork() {
		zh.a_2.a.a("doWork");

        // Refresh the config values and update all the analytics delays.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .d(this::onRemoteConfigFetched)
                .g(AsyncDripCampaignWorker::onRemoteConfigFailed);

        // Returns success at once, before the asynchronous fetch finishes. The callbacks run later
        // with the stored context.
        return new Result.Success();
	}
}
