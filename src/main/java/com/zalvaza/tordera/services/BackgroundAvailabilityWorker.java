/*
 * Runs a background session that refreshes a signed-in user's saved products one job at a time.
 * startWork checks the uid and locale, writes a session record, fetches remote config, reads the
 * user's pro flag and then builds a queue of saved products with the oldest timeSelfServe first.
 * refreshRecursive drives the loop: it dequeues the next item not refreshed within the previous
 * session window, asks the server for a job with onBackgroundRefresherJobBegin, runs a Prospector
 * or backs off, acknowledges the job and recurses. Counters on the instance decide when to stop
 * and feed both the progress percentage and the stats that endSession writes before completing the
 * worker's result. Static helpers schedule the worker periodically or once.
 */
package com.zalvaza.tordera.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkerParameters;

import com.google.gson.JsonElement;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.Prospector;
import com.zalvaza.tordera.prospector.ReportComparison;
import com.zalvaza.tordera.prospector.Request;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;

import analytics.AnalyticsTracker;
import dates.DateFormatter;
import device.DeviceInfo;
import app.auth.LocationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import y1.o_2;

import yb.s_2;

/**
 * Each pass of the loop is chained through asynchronous callbacks, so the instance fields below
 * are the only state carried between steps; the static bridge methods at the end forward to the
 * private handlers.
 */
public class BackgroundAvailabilityWorker extends ListenableWorker {
    private final Context context;
    /**
     * Used both as the session document id that startSession and endSession write under, and as
     * the session field of every job request.
     */
    private final String sessionId;

    /**
     * Replaced by background_refresh_enabled once remote config arrives; when false the session
     * ends with "disabled-via-config".
     */
    private boolean enabled = true;
    private String uid = null;
    /**
     * Built in the constructor as users/<uid>/devices/<device id>; sent with each job request and
     * written to by startSession and endSession.
     */
    private String devicePath = null;
    /**
     * Comma-split list from remote config, set to null when the local miners override preference
     * is "all"; copied into every prospector request.
     */
    private String[] miners = null;
    /**
     * Both limits are 0 until onStartWorkConfigFetched reads them from remote config, and
     * refreshRecursive must not run before that.
     */
    private int jobsMinimum = 0;
    private int jobsMaximum = 0;
    /**
     * Counts prospector jobs finished plus every "420-enhance-your-calm" backoff, so backoffs also
     * use up the jobsMaximum budget.
     */
    private int jobsCompleted = 0;
    /**
     * Set by startSession; endSession subtracts it to get the duration, so endSession must only
     * run after startSession.
     */
    private Date timeSessionBegan;
    private String origin;
    /**
     * selfServeCompleted counts finished jobs that had a saved item, selfServeSkipped counts items
     * skipped as already fresh, and selfServeTotal is the filtered queue size; all three feed
     * updateProgress and the end-of-session stats.
     */
    private int selfServeCompleted = 0;
    private int selfServeSkipped = 0;
    private int selfServeTotal = 0;
    /**
     * The default of "now" is replaced in runBackgroundRefresher before any freshness check reads
     * it.
     */
    private Date previousSessionTime = new Date();
    /**
     * Written only by onProDocumentLoaded; it chooses the stopping rule in refreshRecursive and
     * the denominator in updateProgress, and is sent as the pro flag of each job request.
     */
    private boolean isProEnabled = false;

    /**
     * Reads the uid and builds devicePath here, so startWorkBody has to reject a null uid before
     * anything is written under users/<uid>.
     */
    public BackgroundAvailabilityWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);

        this.context = context;
        this.sessionId = FirebaseFirestore.d().a("dummy").m().h();
        this.uid = FirebaseAuth.getInstance().a();
        this.devicePath = String.format("users/%s/devices/%s", this.uid, DeviceInfo.getDeviceId(this.context));
    }

    /**
     * Sends the whole job response back, including the ackId the server returned, as a request
     * named onBackgroundRefresherJobComplete. Errors are only logged, so a failed acknowledgement
     * never stops the session.
     */
    private void ackJobAsCompleted(final BgrJobResponse response) {
        try {
            final com.google.gson.Gson oGson = new com.google.gson.Gson();
            final String sPayloadJson = oGson.toJson(response);

            logging.AppLogger.tree.debug("ackJobAsCompleted: %s", sPayloadJson);

            final hc.e_2 functions = hc.e_2.c();
            final hc.i_2 oOptions = new hc.i_2();
            functions.a("onBackgroundRefresherJobComplete", new JSONObject(sPayloadJson), oOptions);

        } catch (final Exception theException) {
            logging.AppLogger.tree.error(theException, "Issues with ackJobAsCompleted()");
        }

    }

    /**
     * Perform background work here
     */
    @Override
    public final na.c_2<ListenableWorker.Result> startWork() {
        // The origin must be read before startWorkBody runs, because startSession stores it in the
        // session document.
        logging.AppLogger.tree.debug("startWork");

        this.origin = this.getInputData().b("origin");

        // The completer handed to startWorkBody is what the ending paths later complete with a
        // Result, so every branch of the loop has to reach it eventually.
        return s.b_2.a(completer -> startWorkBody(completer));
    }

    /**
     * A single-method result hook used to chain the asynchronous steps; a null result is used
     * throughout to signal failure or "nothing left".
     */
    @FunctionalInterface
    public interface Callback<T> {
        void onComplete(T result);
    }

    /**
     * Returns now minus the remote interval plus ten minutes. With an interval of 86400 s and a
     * current time of 12:00, the result is 12:10 the day before. Items refreshed after that moment
     * count as fresh and are skipped.
     */
    private Date calculatePreviousBackgroundSessionTime() {

        // The remote value is read as a number of seconds and narrowed to int.
        final int nPeriodSeconds = (int) FirebaseRemoteConfig.d()
                .e("background_availability_interval");

        final Calendar oCal = Calendar.getInstance();
        oCal.add(Calendar.SECOND, -nPeriodSeconds);

        // Pad for 10 minutes.
        oCal.add(Calendar.MINUTE, 10);

        return oCal.getTime();
    }

    /**
     * Takes items off the head of the queue until one needs refreshing, reading its product
     * document each time. Skipped items come back here through onSelfServeFreshnessChecked, so one
     * call can walk several items before onComplete fires exactly once.
     */
    private void dequeueNextSelfServe(final Deque<SavedItem> items,
                                      Callback<SavedItem> onComplete) {

        // A null or empty queue ends the walk with null, which leaseQuota turns into a request
        // without a product.
        if (items == null || items.size() == 0) {
            logging.AppLogger.tree.debug("dequeueNextSelfServe: returning null (items is null: %b)", items != null ? false : true);
            onComplete.onComplete(null);
            return;
        }

        // The item is removed before the lookup; if the lookup fails it is not put back.
        final SavedItem item = items.remove();
        logging.AppLogger.tree.debug("dequeueNextSelfServe: checking freshness of products/%s: title:%s", item.documentId, item.getTitle());

        FirebaseFirestore.d()
                .a("products")
                .n(item.documentId)
                .g()
                .d(task -> onSelfServeFreshnessChecked(onComplete, items, item, task));
    }

    /**
     * Fetches the user's saved entries of type "product"; the result, or null on failure, arrives
     * through onSelfServeProductsFetched.
     */
    private void getSelfServeProducts(Callback<Deque<SavedItem>> onComplete) {

        logging.AppLogger.tree.debug("getSelfServeProducts...");

        FirebaseFirestore.d()
                .a("users")
                .n(this.uid)
                .d("saved")
                .j("type", "product")
                .d(10000)
                .c()
                .d(task -> onSelfServeProductsFetched(onComplete, task));
    }

    /**
     * Glue between dequeueing and leasing: the chosen item, which may be null, and the queue are
     * both kept for the job response handler, so that a backoff can put the item back.
     */
    private void leaseNextQuota(final s.b_2.a_2<ListenableWorker.Result> oCompleter, final Deque<SavedItem> pProductQueue, SavedItem saved) {

        // leaseQuota asks the server to begin a job and returns the job's parameters.

        this.leaseQuota(saved, response -> onJobResponseReceived(oCompleter, saved, pProductQueue, response));
    }

    /**
     * Builds the job request. The prospector block and product path are added only when the saved
     * item has both a documentId and a barcode, so a null item yields a request with just the
     * session, device and pro fields. Any exception during building or sending reports null to
     * onComplete.
     */
    private void leaseQuota(SavedItem saved, Callback<BgrJobResponse> onComplete) {
        try {

            final BgrJobRequest oRequest = new BgrJobRequest();

            oRequest.session = this.sessionId;
            oRequest.device = this.devicePath;
            oRequest.pro = this.isProEnabled;

            if (saved != null && saved.documentId != null && saved.getBarcode() != null) {
                final Request oProspectorRequest = new Request();
                // A fresh identifier is taken for every request, in the same way sessionId is made
                // in the constructor.
                oProspectorRequest.identifier = FirebaseFirestore.d().a("dummy").m().h();
                oProspectorRequest.kind = "all";
                oProspectorRequest.reportVersion = 2.2;
                oProspectorRequest.barcode = saved.getBarcode();
                oProspectorRequest.shouldWriteSnapshots = true;
                oProspectorRequest.interval = 250;
                oProspectorRequest.allowScouting = false;
                oProspectorRequest.allowVerifyCached = true;
                oProspectorRequest.miners = this.miners;
                oProspectorRequest.source = "refinery";
                oProspectorRequest.medium = "background";
                oProspectorRequest.campaign = null;

                oRequest.prospector = oProspectorRequest;
                oRequest.product = String.format("products/%s", saved.documentId);
            }

            // The request is turned into JSON with Gson and then into a JSONObject so it can be
            // passed as the call's data.
            final com.google.gson.Gson oGson = new com.google.gson.Gson();
            final String sPayloadJson = oGson.toJson(oRequest);

            logging.AppLogger.tree.debug("leaseQuota: %s", sPayloadJson);

            final hc.e_2 functions = hc.e_2.c();
            final hc.i_2 oOptions = new hc.i_2();

            functions
                    .a("onBackgroundRefresherJobBegin", new JSONObject(sPayloadJson), oOptions)
                    .d(task -> onLeaseQuotaResult(onComplete, task));

        } catch (final Exception theException) {
            logging.AppLogger.tree.error(theException, "Issues with leaseQuota()");
            onComplete.onComplete(null);
        }
    }

    /**
     * The map key timeSelfServe matches the field that onSelfServeProductsFetched sorts by, so an
     * item served in this session moves toward the back of the next session's queue. Null items
     * and items without a documentId are ignored.
     */
    private void markSelfAsServed(SavedItem item) {
        if (item != null && item.documentId != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("timeSelfServe", qa.i_2.s());
            FirebaseFirestore.d()
                    .a("users")
                    .n(this.uid)
                    .d("saved")
                    .n(item.documentId)
                    .l(map, s_2.d);
        }
    }

    private void continueRefresh(Deque<SavedItem> items, s.b_2.a_2<ListenableWorker.Result> completer) {
        this.refreshRecursive(items, completer);
    }

    /**
     * Progress events with no progressPercentage are dropped; the others are turned into an
     * overall session percentage by updateProgress.
     */
    private void onRefreshProgress(ReportComparison payload) {
        if (payload != null && payload.progressPercentage != null) {
            this.updateProgress(payload.progressPercentage, payload.headline);
        }
    }

    /**
     * The order matters: the job is counted and acknowledged before the saved item is marked and
     * the loop continues. Jobs leased without a saved item raise jobsCompleted but not
     * selfServeCompleted.
     */
    private void onProspectorComplete(BgrJobResponse response, SavedItem saved, Deque<SavedItem> items, s.b_2.a_2<ListenableWorker.Result> completer, ReportComparison payload) {
        jobsCompleted++;

        this.ackJobAsCompleted(response);

        if (saved != null) {
            selfServeCompleted++;
            markSelfAsServed(saved);
        }

        continueRefresh(items, completer);
    }

    /**
     * Any null response, or one without a task, ends the session as an error. "prospector" runs
     * one expedition whose completion listener continues the loop. "420-enhance-your-calm" waits
     * and retries.
     */
    private void onJobResponseReceived(s.b_2.a_2<ListenableWorker.Result> completer, SavedItem saved, Deque<SavedItem> items, BgrJobResponse response) {

        if (response == null || response.task == null) {
            this.endSession("error", "failure-calling-job-begin", completer);
            return;
        }

        switch (response.task)
        {
            case "prospector":
                // The job number is logged as jobsCompleted + 1 because the counter is only raised
                // when the expedition completes.
                logging.AppLogger.tree.info("prospector.beginNewExpedition: (job #%d, %s), %d", jobsCompleted + 1, saved != null ? "self-serve" : "other-serve", response.prospector.barcode);
                final Prospector oProspector = new Prospector();
                oProspector.setProgressListener(payload -> onRefreshProgress(payload));

                oProspector.setCompletionListener(payload -> onProspectorComplete(response, saved, items, completer, payload));
                oProspector.beginNewExpedition(this.context, response.prospector);

                break;

            // Server signal to slow down: the saved item goes back to the head of the queue, the
            // attempt still raises jobsCompleted, and refreshRecursive runs again after the delay.
            case "420-enhance-your-calm":

                // These give indication from the server as to whether we are able
                // to do the work or not.

                final Integer nBackoffSeconds = response.retrySeconds != null ? response.retrySeconds.intValue() : 10;

                // Counting the backoff means a server that keeps answering 420 still lets the
                // session reach jobsMaximum and end.
                jobsCompleted++;
                updateProgress(0f, "Awaiting more capacity...");

                if (saved != null) {

                    logging.AppLogger.tree.warn("%d task: 420-enhance-your-calm.  Backoff: %ds,  Re-enqueuing: %s",
                            jobsCompleted,
                            nBackoffSeconds,
                            saved.getTitle());

                    // Putting the item back at the head makes the retry pick the same product
                    // first, after a fresh freshness check.
                    items.addFirst(saved);

                } else {
                    logging.AppLogger.tree.warn("%d task: 420-enhance-your-calm.  Backoff: %ds other-serve.", jobsCompleted, nBackoffSeconds);
                }

                // Now get the handler and do the retry backoff.
                final android.os.Handler oHandler = new Handler(Looper.getMainLooper());
                // retrySeconds of 30 gives 30000 ms; a missing value falls back to 10 s, or 10000
                // ms. The retry is posted to the main looper.
                oHandler.postDelayed(() -> refreshRecursive(items, completer), nBackoffSeconds * 1000); // Seconds to milliseconds.
                break;
        }
    }

    /**
     * A null queue means the saved-products query failed, so the session ends before any job is
     * leased; an empty queue still enters the loop.
     */
    private void onSelfServeQueueReady(s.b_2.a_2<ListenableWorker.Result> completer, Deque<SavedItem> items) {

        if (items == null) {
            this.endSession("error", "failure-getting-self-serve", completer);
            return;
        }

        this.refreshRecursive(items, completer);
    }

    /**
     * The item is skipped when refresher.<locale>.timeRefreshed is later than previousSessionTime.
     * Hyphens in the locale become underscores, so en-GB reads refresher.en_GB.timeRefreshed.
     * Skipping raises selfServeSkipped and moves on to the next item. A missing or older timestamp
     * hands the item on. When the first condition fails, the walk ends with null and the rest of
     * the queue is left for later passes.
     */
    private void onSelfServeFreshnessChecked(Callback<SavedItem> onComplete, Deque<SavedItem> items, SavedItem savedItem, n8.i_2<DocumentSnapshot> task) {
        if (task.t() && task.p().b()) {
            DocumentSnapshot doc = task.p();
            String path = String.format("refresher.%s.timeRefreshed", LocationHelper.getLocaleTag(this.context).replace('-', '_'));
            qa.i_2 ts = doc.n(path);
            // Compare when it's been past the previous session time.
            if (ts != null && ts.t().after(previousSessionTime)) {
                logging.AppLogger.tree.debug("dequeueNextSelfServe: (%d remaining) skipping since it was last refreshed %s: %s", items.size(), DateFormatter.formatRelative(context.getResources(), ts.t()), doc.c("title"));
                selfServeSkipped += 1;
                this.updateProgress(0f, String.format("Already fresh: %s", (String) doc.p("title", String.class)));
                dequeueNextSelfServe(items, onComplete);
                return;
            }

            // Will end up here if the refresh time is missing or older than the last session.
            logging.AppLogger.tree.debug("dequeueNextSelfServe: (%d remaining), %s", items.size(), savedItem.getTitle());
            onComplete.onComplete(savedItem);

        } else {
            logging.AppLogger.tree.debug("dequeueNextSelfServe: task not successful or doc doesn't exist (success: %b)", task.t());
            onComplete.onComplete(null);
        }
    }

    /**
     * Keeps only saved entries that have a product, gives entries never served a timeSelfServe of
     * the epoch, and sorts ascending. For example A (none), B (March) and C (January) become A, C,
     * B. The epoch value is set only on these in-memory objects.
     */
    private void onSelfServeProductsFetched(Callback<Deque<SavedItem>> onComplete, n8.i_2<QuerySnapshot> task) {
        if (task.t()) {
            final List<SavedItem> oProducts = task.p().e(SavedItem.class);
            final List<SavedItem> items = new ArrayList<>();

            // Filter out any items lacking products.
            for (SavedItem item : oProducts) {
                if (item.getProduct() != null) {
                    items.add(item);
                }
            }

            logging.AppLogger.tree.debug("getSelfServeProducts: %d items", items.size());

            // Sort by oldest .timeSelfServe first; items never served count as oldest.
            for (SavedItem item : items) {
                if (item.getTimeSelfServe() == null) {
                    item.setTimeSelfServe(new Date(0));
                }
            }

            Collections.sort(items, (SavedItem o1, SavedItem o2) -> o1.getTimeSelfServe().compareTo(o2.getTimeSelfServe()));

            // selfServeTotal is the count after filtering; updateProgress uses it as the pro
            // user's expected job count.
            selfServeTotal = items.size();

            // Convert the ArrayList back to a Deque instance.
            final Deque<SavedItem> oResult = new LinkedList<>(items);

            onComplete.onComplete(oResult);
        } else {

            if (task.o() != null) {
                logging.AppLogger.error(task.o());
            } else {
                logging.AppLogger.tree.warn("getSelfServeProducts task unsuccessful.");
            }

            // Reset to 0 on failure, so the stats written by endSession report no self-serve
            // items.
            selfServeTotal = 0;

            onComplete.onComplete(null);
        }
    }

    /**
     * Turns the returned map into a BgrJobResponse by writing it into a Gson JSON tree and reading
     * that tree back as the model. A null result, a missing data field or any exception, such as a
     * non-map payload failing the cast, all report null.
     */
    private static void onLeaseQuotaResult(Callback<BgrJobResponse> onComplete, n8.i_2<hc.l_2> task) {
        try {
            final hc.l_2 result = task.p();
            if (result != null && result.a != null) {
                final Map<?, ?> mapOfObjects = (Map<?, ?>) result.a;
                // Convert to a JSON tree, then to the response model.
                final com.google.gson.Gson oGson = new com.google.gson.Gson();
                final JsonTreeWriter writer = new JsonTreeWriter();
                oGson.toJson(mapOfObjects, mapOfObjects.getClass(), writer);
                final JsonElement self = writer.get();
                final BgrJobResponse oResponse = (BgrJobResponse) oGson.fromJson(new JsonTreeReader(self), BgrJobResponse.class);
                onComplete.onComplete(oResponse);
            } else {
                logging.AppLogger.tree.warn("leaseQuota task unsuccessful");
                onComplete.onComplete(null);
            }
        } catch (Exception e) {
            logging.AppLogger.tree.error(e, "Issues inside leaseQuota() callback");
            onComplete.onComplete(null);
        }
    }

    /**
     * The result is completed whatever the outcome of the stats write; the task is not inspected.
     */
    private static void onSessionEndWritten(s.b_2.a_2<ListenableWorker.Result> completer, n8.i_2<Void> task) {
        completer.a(new ListenableWorker.Result.c_2());
    }

    /**
     * One loop step. A stopped worker ends the session as "cancel". A free user ends once
     * jobsCompleted reaches jobsMinimum. A pro user ends after at least jobsMinimum jobs once the
     * queue is empty. Either kind ends at jobsMaximum. With a free user, min 3 and max 10, the
     * session ends after the third job. A pro user with an empty queue and fewer than jobsMinimum
     * jobs keeps leasing jobs without a product.
     */
    private void refreshRecursive(final Deque<SavedItem> pProductQueue, s.b_2.a_2<ListenableWorker.Result> oCompleter) {

        if (this.isStopped()) {
            this.endSession("cancel", "canceled-by-user", oCompleter);
            return;
        }

        // If we're paid, we try to take as much work as we have self-serves.
        // If we're free, we try to take work as low as jobsMinimum
        // as thresholded against the number available in self-serve at any
        // one time.

        final boolean isUnderProcessingLimitForFree = this.isProEnabled || (this.jobsCompleted < jobsMinimum);

        if (isUnderProcessingLimitForFree == false) {

            // I am free, and I have processed at least jobsMinimum.
            logging.AppLogger.tree.debug("refreshRecursive: DONE! Minimum qty of jobs %d completed (%d skipped).", this.jobsCompleted, this.selfServeSkipped);
            this.endSession("success", "min-jobs-completed", oCompleter);

        } else if (this.isProEnabled && this.jobsCompleted >= jobsMinimum && pProductQueue.size() == 0) {

            // I'm pro, I've done at least jobsMinimum jobs, and I just ran out of saves.
            logging.AppLogger.tree.debug("refreshRecursive: DONE! Self-serves empty, %d completed (%d skipped).", this.jobsCompleted, this.selfServeSkipped);
            this.endSession("success", "self-serve-completed", oCompleter);

        } else if (this.jobsCompleted >= this.jobsMaximum) {

            // I've completed my job quota for this session, time to stop running.
            logging.AppLogger.tree.debug("refreshRecursive: DONE! Can't do more than %d jobs in a given session (%d skipped).", this.jobsMaximum, this.selfServeSkipped);
            this.endSession("success", "max-work-completed", oCompleter);
        } else {
            logging.AppLogger.tree.debug("refreshRecursive: (%d completed so far...)", this.jobsCompleted);

            // Proceed to lease a quota.  Start at the top of the queue and work down.
            // An empty queue yields null, which leases a job without a product.
            this.dequeueNextSelfServe(pProductQueue, item -> this.leaseNextQuota(oCompleter, pProductQueue, item));
        }
    }

    /**
     * previousSessionTime has to be set before the queue is built, because every freshness check
     * compares against it.
     */
    private void runBackgroundRefresher(s.b_2.a_2<ListenableWorker.Result> oCompleter) {
        logging.AppLogger.tree.debug("runBackgroundRefresher");
        this.previousSessionTime = this.calculatePreviousBackgroundSessionTime();
        this.getSelfServeProducts(items -> onSelfServeQueueReady(oCompleter, items));
    }

    /**
     * Reads the user document; onProDocumentLoaded stores the flag before calling onComplete, so
     * later steps can read isProEnabled.
     */
    private void setIsProEnabled(Callback<Boolean> onComplete) {
        FirebaseFirestore.d()
                .a("users")
                .n(this.uid)
                .g()
                .i(n8.k_2.a, document -> onProDocumentLoaded(onComplete, document));
    }

    /**
     * Writes the final stats under the session id and completes the worker only once that write's
     * callback runs. It also marks the device's background status as complete, without waiting for
     * that write. Duration is in whole seconds: a start of 10:00:00 and an end of 10:02:30 give
     * 150.
     */
    private void endSession(String status, String message, s.b_2.a_2<ListenableWorker.Result> completer) {

        final Date timeEnd = new Date();
        final long durationSecs = (timeEnd.getTime() - this.timeSessionBegan.getTime()) / 1000;

        final Map<String, Object> oStats = new HashMap<>();
        oStats.put("timeComplete", qa.i_2.s());
        oStats.put("duration", durationSecs);
        oStats.put("status", status);
        oStats.put("message", message);
        oStats.put("pro", this.isProEnabled);
        oStats.put("jobsMinimum", this.jobsMinimum);
        oStats.put("jobsMaximum", this.jobsMaximum);
        oStats.put("jobsCompleted", this.jobsCompleted);
        oStats.put("selfServeCompleted", this.selfServeCompleted);
        oStats.put("selfServeSkipped", this.selfServeSkipped);
        oStats.put("selfServeTotal", this.selfServeTotal);

        if ("success".equals(status)) {
            logging.AppLogger.tree.info(message);
        } else {
            logging.AppLogger.tree.warn(message);
        }

        FirebaseFirestore.d()
                .a("users")
                .n(this.uid)
                .d("background")                   // 'background' is a subcollection of /users/uid
                .n(this.sessionId)                 // session id
                .l(oStats, s_2.d)
                .d(task -> onSessionEndWritten(completer, task));

        final Map<String, Object> oDeviceStatus = new HashMap<>();
        final Map<String, Object> oBackgroundInfo = new HashMap<>();
        oBackgroundInfo.put("timeSessionComplete", qa.i_2.s());
        oBackgroundInfo.put("status", "complete");
        oDeviceStatus.put("background", oBackgroundInfo);
        FirebaseFirestore.d()
                .b(this.devicePath)
                .l(oDeviceStatus, s_2.d);
    }

    /**
     * Records the start time used by endSession and writes the first session record with status
     * "in-progress" and an empty timeComplete. endSession later writes the same sessionId path
     * with its own status and timeComplete.
     */
    private void startSession() {
        this.timeSessionBegan = new Date();

        final Map<String, Object> map = new HashMap<>();
        map.put("status", "in-progress");

        map.put("timeBegin", qa.i_2.s());
        map.put("timeComplete", null);
        map.put("origin", this.origin);

        // Stores how many times this work has been attempted, so retried runs can be told apart in
        // the session records.
        map.put("runAttempt", this.getRunAttemptCount());

        final Map<String, Object> oDeviceInfoNode = new HashMap<>();
        map.put("device", oDeviceInfoNode);

        final DeviceInfo deviceInfo = DeviceInfo.from(this.context);

        oDeviceInfoNode.put("device", FirebaseFirestore.d().b(this.devicePath));
        oDeviceInfoNode.put("packageName", DeviceInfo.orUnknown(deviceInfo.packageName));
        oDeviceInfoNode.put("appName", DeviceInfo.orUnknown(deviceInfo.appName));
        oDeviceInfoNode.put("appVersion", "v" + DeviceInfo.orUnknown(deviceInfo.appVersion));
        oDeviceInfoNode.put("deviceType", DeviceInfo.orUnknown(deviceInfo.deviceType));
        oDeviceInfoNode.put("osVersion", "AndroidSDKv" + DeviceInfo.orUnknown(deviceInfo.osVersion));
        oDeviceInfoNode.put("platform", "Android");
        oDeviceInfoNode.put("locale", LocationHelper.getLocaleTag(this.context));

        FirebaseFirestore.d()
                .a("users")
                .n(this.uid)
                .d("background")
                .n(this.sessionId)
                .l(map, s_2.d);
    }

    /**
     * Reports the overall session progress as a percentage, scaled over the expected number of jobs.
     *
     * @param percent  progress of the current job as a fraction
     * @param headline text shown with the progress
     */
    private void updateProgress(float percent, String headline) {
        // The expected number of jobs is min(selfServeTotal - skipped, jobsMaximum) for a pro user
        // and jobsMinimum for a free user. The denominator adds the skipped items to the larger of
        // that value and jobsMinimum.
        final float f_TOTAL = (this.isProEnabled) ?
                (float) Math.min(this.selfServeTotal - this.selfServeSkipped, this.jobsMaximum) : (float)this.jobsMinimum;

        final float denominator = Math.max(this.jobsMinimum, f_TOTAL) + this.selfServeSkipped;

        final float scaledPercent = percent * 100;

        // Values above 100 wrap, so a fraction of 1.5 counts as 50 within the current job.
        final float unitSize = scaledPercent > 100 ? (scaledPercent % 100) : scaledPercent;

        final float currentRangeIndex = unitSize / denominator;

        final float f_COMPLETED = jobsCompleted + selfServeSkipped;

        // Worked example: a free user with min 5, 1 skip, 2 jobs done and the current job at 0.5.
        // The denominator is 5 + 1 = 6, so 3/6*100 = 50, plus 50/6 ≈ 8.3, which gives 58.
        // Completed jobs fill whole slices and the current job's share fills part of the next
        // slice.
        int nFinalPercent = (int) ((f_COMPLETED / denominator * 100) + currentRangeIndex);

        logging.AppLogger.tree.debug("updateProgress: %d%% %s", nFinalPercent, headline);

        BackgroundProspectorWorker.updateProgress(this,
                this.context.getString(R.string.checking_for_price_drops),
                nFinalPercent,
                headline);
    }

    /**
     * Called after each config fetch; with onBoot false, nothing is rescheduled unless the
     * interval has changed.
     */
    public static void enablePeriodicWorker(Context context) {
        enablePeriodicWorker(context, false);
    }

    /**
     * The interval in seconds comes from the local override preference, which defaults to remote
     * background_refresh_interval. It is compared with the last interval stored in preferences so
     * that an unchanged value is not scheduled again, except on boot. The stored value is updated
     * only after the request is handed over, so a failure that is caught and logged leaves it as
     * it was and the next call tries again.
     */
    public static void enablePeriodicWorker(Context context, boolean onBoot) {
        try {

            SharedPreferences prefs = PreferenceManager.a(context);

            final long currentInterval = prefs.getLong("background_availability_interval", 0);

            final long firebaseInterval = FirebaseRemoteConfig.d()
                    .e("background_refresh_interval");

            final int nDefaultOverride = (int)firebaseInterval;
            final int overrideInterval = prefs.getInt("background_refresh_interval_override", nDefaultOverride);
            final long potentialInterval = overrideInterval;

            logging.AppLogger.tree.debug("enableBackgroundAvailabilityWorker: intervalFromWorker: %d intervalFromRemoteConfig: %d intervalFromOverride: %d",
                    currentInterval, firebaseInterval, overrideInterval);

            // Allowing a value of 0 to disable this worker.
            if (overrideInterval <= 0) {
                logging.AppLogger.tree.debug("Cancelling all work and disabling this worker.");
                z1.j_2.h(context)
                        .f("availability.v1");
                // The stored interval is reset so a later non-zero value schedules the work again.
                prefs.edit().putLong("background_availability_interval", 0).apply();
                return;
            }

            // Bypass all of this if the parameters are the same.
            if (!onBoot && potentialInterval == currentInterval) {
                return;
            }

            // 0 on boot, otherwise the interval capped at 7200 s: 3600 stays 3600, while 86400
            // becomes 7200.
            final long intervalQualifiedWithOnBoot = onBoot ? 0 : potentialInterval < 7200 ? potentialInterval : 7200;
            // Both preferences default to true, so charging is required and the network type is
            // UNMETERED unless the user turns them off.
            final boolean isChargingRequired = prefs.getBoolean("background_refresh_charging_override", true);
            final boolean useWifiForFetch = prefs.getBoolean("background_refresh_wifi_override", true);

            z1.j_2 workManager = z1.j_2.h(context);

            y1.l_2.a_2 workRequest =
                    new y1.l_2.a_2(BackgroundAvailabilityWorker.class, potentialInterval, TimeUnit.SECONDS);

            Map<String, Object> map = new HashMap<>();
            // startWork reads this "origin" key, and startSession records it; scheduled runs
            // record "timer".
            map.put("origin", "timer");
            Data data = new Data(map);
            Data.c(data);

            workRequest.b.e = data;

            y1.b_2.a_2 aBuilder = new y1.b_2.a_2();

            aBuilder.a = isChargingRequired;
            aBuilder.b = useWifiForFetch ? NetworkType.UNMETERED : NetworkType.CONNECTED;
            aBuilder.c = true;
            final y1.b_2 constraints = new y1.b_2(aBuilder);
            workRequest.b.j = constraints;

            final y1.l_2.a_2 delayedRequest = (y1.l_2.a_2) workRequest.e(intervalQualifiedWithOnBoot, TimeUnit.SECONDS);
            // The "availability.v1" tag is the same string the disable branch passes, which ties
            // the two together.
            delayedRequest.c.add("availability.v1");

            workManager.g("availability.v1", 1,
                    (y1.l_2) delayedRequest
                            .a()
            );

            // Saving the interval here is what lets the next call with the same value return
            // early.
            prefs.edit().putLong("background_availability_interval", potentialInterval).apply();

        } catch (Exception e) {
            logging.AppLogger.tree.error(e, "There was an issue enabling the background availability worker.");
        }
    }

    /**
     * Request body sent as JSON for onBackgroundRefresherJobBegin. prospector and product stay
     * null when the job has no saved item.
     */
    public static class BgrJobRequest {
        public Boolean pro;
        public String session;
        public String device;
        public String product;
        public Request prospector;

        private BgrJobRequest() {
        }
    }

    /**
     * Extends the request, so a response holds the same fields; ackJobAsCompleted sends the whole
     * response back. task selects the branch in onJobResponseReceived, and retrySeconds sets the
     * backoff.
     */
    public static class BgrJobResponse extends BgrJobRequest {
        public String task;
        public String ackId;
        public Integer retrySeconds;

        private BgrJobResponse() {
        }
    }

    /**
     * Queues a single run tagged "background-refresher-manual.v2", with the caller's origin stored
     * under the same "origin" key that startWork reads. Failures are only logged.
     */
    public static void run(Context context, String origin) {
        try {
            o_2 workManager = z1.j_2.h(context);

            y1.j_2.a_2 onceOnlyWork =
                    new y1.j_2.a_2(BackgroundAvailabilityWorker.class);

             Map<String, Object> map = new HashMap<>();
             map.put("origin", origin);
             Data data = new Data(map);
             Data.c(data);

             onceOnlyWork.b.e = data;

            final y1.j_2.a_2 constrainedWork = (y1.j_2.a_2) onceOnlyWork.d(y1.b_2.i);
            constrainedWork.c.add("background-refresher-manual.v2");

            workManager.b(constrainedWork.a());
        } catch (Exception e) {
            logging.AppLogger.tree.error(e, "There was an issue enabling the async drip campaign worker.");
        }
    }

    /**
     * Runs the checks that need no network first. A null uid throws into the local catch, and both
     * that and an unsupported locale complete the result before any session record exists.
     * Otherwise it starts the session, shows indeterminate progress and continues in
     * onStartWorkConfigFetched once the remote config request finishes. It returns this to its
     * caller in every case.
     */
    private Object startWorkBody(s.b_2.a_2<ListenableWorker.Result> completer) throws Exception {
        try {

            // If we're cancelling and have no uid... we don't move forward with this worker.
            if (this.uid == null) {
                throw new IllegalArgumentException("Cancelling background session.  Uid was null.  How does this happen?");
            }

            // Determine if locale is supported.
            if (this.isSupportedLocale() == false) {
                logging.AppLogger.tree.warn("Cancelling.  Unsupported locale: %s", LocationHelper.getLocaleTag(this.context));
                completer.a(new ListenableWorker.Result.c_2());
                return this;
            }

            this.startSession();
            logging.AppLogger.tree.debug("updateProgress (indeterminate)");
            BackgroundProspectorWorker.updateProgress(this, this.context.getString(R.string.checking_for_price_drops), null, null);

            final FirebaseRemoteConfig oRemote = FirebaseRemoteConfig.d();
            oRemote.a().d(task -> onStartWorkConfigFetched(completer, task));

        } catch (Exception e) {
            logging.AppLogger.error(e);

            // Cancel it.
            if (completer != null) {
                completer.a(new ListenableWorker.Result.c_2());
            }
        }
        return this;
    }

    private void onStartWorkConfigFetched(s.b_2.a_2<ListenableWorker.Result> completer, n8.i_2<Boolean> task) {
        try {

            // A failed fetch is only logged; the values read below still come from whatever remote
            // config already holds.
            if (!task.t() && task.o() != null) {
                logging.AppLogger.error(task.o());
            }

            // Also update our analytics which might get updated via remote config.
            new AnalyticsTracker(this.context).syncRemoteConfig(this.context, FirebaseRemoteConfig.d());

            final FirebaseRemoteConfig oRemoteConfig = FirebaseRemoteConfig.d();

            this.enabled = oRemoteConfig.c("background_refresh_enabled");
            this.jobsMinimum = (int) oRemoteConfig.e("background_refresh_min_jobs_per_session");
            this.jobsMaximum = (int) oRemoteConfig.e("background_refresh_max_jobs_per_session");

            final String miners = oRemoteConfig.f("background_refresh_popular_miners");
            // A value of "a,b" becomes ["a", "b"]; the split is done on commas only.
            this.miners = miners.split(",");

            SharedPreferences prefs = PreferenceManager.a(this.context);
            final String overrideMinerString = prefs.getString("background_refresh_popular_miners_override", "popular");
            if (("all").equals(overrideMinerString)) {
                this.miners = null;
            }

            // Run on every session so that interval changes from remote config reach the
            // scheduler, even when this session then stops as disabled.
            enablePeriodicWorker(this.context);

            TordeRaMessagingService.getAndSendRegistrationToServer(this.origin);

            // Enable the drip campaign worker even if the background refresher is turned off.
            AsyncDripCampaignWorker.enable(this.context);

            // Quit if "background_refresh_enabled" is turned off.
            if (!this.enabled) {
                this.endSession("cancel", "disabled-via-config", completer);
                return;
            }

            // The pro flag has to be loaded first because the stopping rules and the progress
            // maths read isProEnabled; the Boolean passed in is unused since the field is already
            // set.
            this.setIsProEnabled(isProEnabled -> {
                this.runBackgroundRefresher(completer);
            });
        } catch (Exception e) {
            logging.AppLogger.error(e);
            // Any exception after startSession still ends through endSession, so the result is
            // completed with the exception message as the stored reason.
            this.endSession("error", e.getMessage(), completer);
            return;
        }
    }


    /**
     * Only a stored Boolean true at pro.enabled sets the flag; a missing value, null or false all
     * leave it false.
     */
    private void onProDocumentLoaded(Callback<Boolean> onComplete, DocumentSnapshot document) {

        final Boolean isPro = document.p("pro.enabled", Boolean.class);

        isProEnabled = isPro != null && isPro == true;
        onComplete.onComplete(isProEnabled);
    }

    /**
     * An empty or missing whitelist allows every locale. Otherwise both sides are lowercased and
     * '_' becomes '-' before an exact match, so the locale en_GB matches the entry "en-gb".
     * Entries are not trimmed, so "en-gb, en-us" holds " en-us" with a leading space, which does
     * not match "en-us".
     */
    private boolean isSupportedLocale() {
        // Get the remote config value, if list is empty return true (as in all).
        // Gather locale information, if null return false.
        // Check if locale is in the list, return true if it is.
        // Ex: en-gb
        final String rawWhitelist = FirebaseRemoteConfig.d()
                .f("background_refresh_locales");
        // No whitelist indicates that any locale is allowed.
        if (TextUtils.isEmpty(rawWhitelist)) {
            return true;
        }
        final String rawLocale = LocationHelper.getLocaleTag(this.context);
        // Fail quickly if locale could not be determined.
        if (rawLocale == null) {
            return false;
        }
        final String sLocale =
                rawLocale.replace('_', '-')
                        .toLowerCase();
        return Arrays.asList(
                        rawWhitelist.replace('_', '-')
                                .toLowerCase()
                                .split(","))
                .contains(sLocale);
    }

    // Entry points of this package's lambda classes (AvailabilityCallback, AvailabilityWorkerCallback, ProspectorCallback,
    // ProspectorProgressCallback, ProspectorWorkerCallback, ServiceTaskCallback, ShareLinkCallback, ShareTaskCallback).
    static Object startWorkBody(BackgroundAvailabilityWorker worker, s.b_2.a_2 completer) throws Exception { return worker.startWorkBody(completer); }
    static void onStartWorkConfigFetched(BackgroundAvailabilityWorker worker, s.b_2.a_2 completer, com.google.android.gms.tasks.Task task) { worker.onStartWorkConfigFetched(completer, (n8.i_2) task); }
    /**
     * The Boolean is ignored because runBackgroundRefresher reads the isProEnabled field that
     * onProDocumentLoaded has already set.
     */
    static void onProStatusChecked(BackgroundAvailabilityWorker worker, s.b_2.a_2 completer, Boolean isProEnabled) { worker.runBackgroundRefresher(completer); }
    static void onSelfServeQueueReady(BackgroundAvailabilityWorker worker, s.b_2.a_2 completer, Deque items) { worker.onSelfServeQueueReady(completer, items); }
    static void onEvent(BackgroundAvailabilityWorker worker, Callback onComplete, n8.i_2 task) { worker.onSelfServeProductsFetched(onComplete, task); }
    static void onEventWithPro(BackgroundAvailabilityWorker worker, Callback onComplete, DocumentSnapshot document) { worker.onProDocumentLoaded(onComplete, document); }
    /**
     * Static because onLeaseQuotaResult uses no instance state; it only converts the task result
     * and passes it to the callback.
     */
    static void onCallbackTaskComplete(Callback onComplete, n8.i_2 task) { onLeaseQuotaResult(onComplete, task); }
    static void onSelfServeFreshnessChecked(BackgroundAvailabilityWorker worker, Callback onComplete, Deque items, SavedItem savedItem, com.google.android.gms.tasks.Task task) { worker.onSelfServeFreshnessChecked(onComplete, items, savedItem, (n8.i_2) task); }
    static void onJobResponseReceived(BackgroundAvailabilityWorker worker, s.b_2.a_2 completer, SavedItem saved, Deque items, BgrJobResponse response) { worker.onJobResponseReceived(completer, saved, items, response); }
    static void leaseNextQuota(BackgroundAvailabilityWorker worker, s.b_2.a_2 completer, Deque items, SavedItem saved) { worker.leaseNextQuota(completer, items, saved); }
    static void onRefreshProgress(BackgroundAvailabilityWorker worker, ReportComparison payload) { worker.onRefreshProgress(payload); }
    /**
     * Casts the general completer and task types to the ones the private handler declares, and
     * forwards to it.
     */
    static void onSessionEndWritten(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, com.google.android.gms.tasks.Task task) { onSessionEndWritten((s.b_2.a_2) completer, (n8.i_2) task); }
}
