/*
 * Runs a price-drop check for one URL as background work and shows its progress in a notification.
 * run stores the string under the "request" key and submits a request for this worker. startWork
 * reads that string back and hands a completer to runExpedition. runExpedition starts a Prospector
 * whose progress listener feeds onComparisonProgress and whose completion listener finishes the
 * work with success. updateProgress builds the notification with a cancel action for this worker,
 * and shows nothing when the worker is stopped or the user preference is off.
 */
package com.zalvaza.tordera.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.foreground.SystemForegroundService;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.TordeRaApplication;
import com.zalvaza.tordera.prospector.Prospector;
import com.zalvaza.tordera.prospector.ReportComparison;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import y1.o_2;

public class BackgroundProspectorWorker extends ListenableWorker {
    /**
     * A fixed id, so each progress update reuses the same notification id instead of adding new
     * ones.
     */
    private static final int PROGRESS_NOTIFICATION_ID = 2044;

	public BackgroundProspectorWorker(Context context, WorkerParameters params) {
		super(context, params);
	}

    /**
     * Updates the progress notification displayed to the user.
     * @param comparison The ReportComparison.
     */
    private void onComparisonProgress(final Context context, final ReportComparison comparison) {
        // Updates without a percentage are ignored, and the last shown value stays.
        if (comparison == null || comparison.progressPercentage == null) {
            return;
        }

        // progressPercentage is a fraction: 0.42 becomes 42. Exactly 100 is kept, while other
        // values wrap modulo 100, so 1.25 would show 25.
        final int progress = (int)(comparison.progressPercentage * 100.0f);
        final int progressDisplay = progress == 100 ? progress : progress % 100;
        BackgroundProspectorWorker.updateProgress(this,
                context.getString(R.string.checking_for_price_drops), progressDisplay, null);
    }

    /**
     * Completes the passed completer.
     * @param completer The completer to notify that the wok completed successfully.
     * @param comparison The ReportComparison with result information.
     */
    private static void completeWithSuccess(final s.b_2.a_2 completer, final ReportComparison comparison) {
        // The comparison is not inspected, so any completion the Prospector reports finishes the
        // work as success.
        completer.a(new Result.Success());
    }

    /**
     * The notification starts at 0 before the Prospector begins. The work ends only when
     * completer.a is called: by the completion listener with Success, or by the catch block with
     * Failure if setup or beginNewExpedition throws.
     */
    private Object runExpedition(final Context context, final String url, final s.b_2.a_2 completer) throws Exception {
        try {
            BackgroundProspectorWorker.updateProgress(this,
                    context.getString(R.string.checking_for_price_drops),
                    0,
                    null);

            final Prospector expedition = new Prospector();
            expedition.setProgressListener(comparison -> onComparisonProgress(context, comparison));
            expedition.setCompletionListener(completionResult -> completeWithSuccess(completer, completionResult));

            expedition.beginNewExpedition(context, url);
        } catch (final Exception ex) {
            logging.AppLogger.error(ex);
            completer.a(new Result.Failure());
        }
        return this;
    }

    /**
     * data is stored under "request", the key startWork reads back through getInputData before
     * passing the value to beginNewExpedition as the URL.
     */
    public static void run(final Context context, final String data) {
        final o_2 workManager = z1.j_2.h(context);

        final y1.j_2.a_2 s = new y1.j_2.a_2(BackgroundProspectorWorker.class);

        final Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("request", data);
        final Data local = new Data(hashMap);
        Data.c(local);
        s.b.e = local;

        workManager.b(((y1.j_2.a_2) s.d(y1.b_2.i)).a());
    }

    /**
     * @param progress Use null to display an indeterminate notification.
     */
    public static void updateProgress(final ListenableWorker worker, final String title, final Integer progress, final String message) {
        // If the worker has stopped, don't bother sharing progress
        // or displaying messages.
        if (worker.isStopped()) {
            return;
        }

        // Visibility is opt-in. The preference defaults to false, so nothing is shown until it has
        // been set to true.
        final Context context = worker.getApplicationContext();
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("background_refresh_visible", false)) {
            return;
        }

        // The message text is shown only in debuggable builds. canBeDismissed is false only when
        // the build is debuggable and progress is null. For example, a release build at 40 stays
        // dismissible.
        final boolean isDebuggable = TordeRaApplication.isDebuggable();
        final String displayMessage = isDebuggable ? message : null;
        final boolean isIndeterminate = progress == null;
        final boolean canBeDismissed = !(isDebuggable && isIndeterminate);

        z1.j_2 workManager = z1.j_2.h(context);

        final UUID id = worker.getId();
        Context context2 = workManager.a;
        String str = id.toString();
        final String dispatcherValue = SystemForegroundDispatcher.k;
        // The cancel intent is addressed to SystemForegroundService and carries the cancel action,
        // a workspec URI and this worker's id. The per-id data URI keeps PendingIntents for
        // different workers distinct, because extras are ignored when intents are matched.
        Intent intent = new Intent(context2, (Class<?>) SystemForegroundService.class);
        intent.setAction("ACTION_CANCEL_WORK");
        intent.setData(Uri.parse(String.format("workspec://%s", str)));
        intent.putExtra("KEY_WORKSPEC_ID", str);
        int flags = i0.a_2.a() ? 167772160 : 134217728;
        PendingIntent cancelIntent = PendingIntent.getService(workManager.a, 0, intent, flags);

        final c0.l_2.d_2 builder = new c0.l_2.d_2(context, "fcm_fallback_notification_channel");
        builder.f(title);
        builder.w.tickerText = c0.l_2.d_2.c(title);
        builder.e(displayMessage);
        builder.w.icon = R.drawable.ic_stat_name;
        builder.s = context.getResources().getColor(R.color.tordera_primary);
        builder.x = canBeDismissed;
        builder.m = 100;
        // A null progress gives 0 with isIndeterminate set. Otherwise the integer from
        // runExpedition or onComparisonProgress is used as given.
        builder.n = progress != null ? progress.intValue() : 0;
        builder.o = isIndeterminate;
        // Add the cancel action to the notification which can
        // be used to cancel the worker
        builder.a(R.drawable.ic_close_24px, context.getString(R.string.cancel), cancelIntent);
        final Notification notification = builder.b();

        // Every update passes id 2044 with the fresh notification to setForegroundAsync.
        worker.setForegroundAsync(new y1.d_2(PROGRESS_NOTIFICATION_ID, notification));
    }

    /**
     * Returns at once; the future resolves when runExpedition's completer is called. A missing
     * "request" value reaches beginNewExpedition as null.
     */
    @Override
    public final na.c_2<Result> startWork() {
		logging.AppLogger.tree.debug("startWork");

        final Context context = getApplicationContext();
        final Data inputData = this.getInputData();
        final String request = inputData.getString("request");

        return s.b_2.a(completer -> runExpedition(context, request, completer));
    }

    // Entry points of this package's lambda classes (ShareLinkCallback, ProspectorCallback, ProspectorProgressCallback).
    static Object prospect(BackgroundProspectorWorker worker, Context context, String url, s.b_2.a_2 completer) throws Exception { return worker.runExpedition(context, url, completer); }
    static void notifyProgress(BackgroundProspectorWorker worker, Context context, ReportComparison comparison) { worker.onComparisonProgress(context, comparison); }
    /**
     * Despite its name, this forwards to completeWithSuccess, so it finishes the work instead of
     * reporting progress.
     */
    static void reportProgress(s.b_2.a_2 completer, ReportComparison comparison) { completeWithSuccess(completer, comparison); }
}
