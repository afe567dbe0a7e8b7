/*
 * Packs many small deferred jobs into one Runnable type. Each constructor stores a fixed kind
 * number together with a target and a payload, and run switches on kind, casts both back to the
 * types that constructor took, and does that job. The jobs range from UI work, such as tutorials,
 * folder lists and barcode confirmation, to background bookkeeping, such as registering listeners,
 * finishing a scheduled job and collecting CPU and memory readings. Instances never change after
 * construction; any state a job touches lives in its target.
 */
package app.listeners;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;

import app.auth.DripCampaigns;
import app.auth.NotificationHelper;
import app.auth.TutorialLauncher;
import app.browse.DeferredTask;
import app.browse.ProspectorAdapter;
import app.browse.SavedItemsManager;
import app.browse.SearchAdapter;
import barcode.ScannedCode;
import callbacks.PubSubCallbackListener;
import com.zalvaza.tordera.activities.HomeActivity;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.models.Folder;
import com.zalvaza.tordera.prospector.ICallback;
import com.zalvaza.tordera.prospector.Prospector;
import com.zalvaza.tordera.scanner.BarcodeProcessor;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.firestore.QuerySnapshot;
import components.DeferredSet;
import firestorescope.OnStopScope;
import gauges.CpuReadingCollector;
import gauges.MemoryReadingCollector;
import grpcmeta.HeaderMetadata;
import inject.ValueProvider;
import messages.DisplayMessage;
import messaging.DisplayController;
import perf.PerfPreferences;
import pubsub.PubSubService;
import readings.CpuReading;
import readings.MemoryReading;
import ads.model.AdInfo;
import sessions.ActivityTracker;
import sessions.PendingMetric;
import stream.StreamBase;
import stream.StreamHeaders;
import tasks.CallableJob;
import timing.SampleTime;
import util.DebugLog;
import util.RetryBackoff;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import logging.AppLogger;

/**
 * A runnable that dispatches on {@code kind} to one of several small tasks, each working on two captured values.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Set only by the constructors. run casts target and payload according to this value, so a
     * kind that does not match the stored types throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                HomeActivity owner = (HomeActivity) target;
                String utmCampaign = (String) payload;
                // Cancels the reminder and clears the item selection before the impression is
                // recorded and the tutorial named by the campaign is shown.
                NotificationHelper.cancelReminder(owner);
                owner.viewModel.itemState.selection.setValue(null);
                DripCampaigns.updateLastImpression();
                TutorialLauncher.showTutorial(owner, utmCampaign);
            }
            // Kinds 1, 2, 3, 5, 7 and 13 simply hand the payload to a single call on or with the
            // target.
            case 1 -> ((SettingsActivity.RootFragment) target).fetchUserDocument(
                    (String) payload);
            case 2 -> ((SettingsActivity.WatchlistFragment) target).attachHelpLongClick(
                    (Preference) payload);
            case 3 -> {
                TabbedActivity owner = (TabbedActivity) target;
                String tutorialId = (String) payload;
                TutorialLauncher.showTutorial(owner, tutorialId);
            }
            case 4 -> {
                ProspectorAdapter owner = (ProspectorAdapter) target;
                View view = (View) payload;
                // Sets the item state to 6, then posts DeferredTask mode 1 through the view to run
                // 500 ms later, on the thread that handles that view's messages.
                owner.viewModel.itemState.state.setValue(6);
                view.postDelayed(new DeferredTask(owner, 1), 500);
            }
            // The payload string is passed together with a fixed second argument of 10.
            case 5 -> ((SearchAdapter) target).fetchProducts((String) payload, 10);
            case 6 -> {
                SavedItemsManager owner = ((SavedItemsManager) target);
                QuerySnapshot savedItemsDocument = (QuerySnapshot) payload;
                try {
                    owner.folders = savedItemsDocument.toObjects(Folder.class);
                    // Folders are converted and rebuilt first, so the posted folderList and
                    // itemsByFolder reflect this snapshot.
                    owner.rebuildFolders();
                    owner.viewModel.folderState.folders.postValue(owner.folderList);
                    // Displayed items are refreshed only if items have been published before. With
                    // no selected folder the "*" bucket is shown; otherwise the bucket under the
                    // selected entry's key is shown.
                    if (owner.viewModel.itemState.items
                            .getValue() != null) {
                        AdInfo adInfo = owner.viewModel.folderState.selectedFolder.getValue();
                        if (adInfo == null) {
                            owner.viewModel.itemState.items.postValue(owner.itemsByFolder.get("*"));
                        } else {
                            owner.viewModel.itemState.items
                                    .postValue(owner.itemsByFolder.get(adInfo.key));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while converting or rebuilding is logged and swallowed, so it
                    // does not propagate out of run.
                    AppLogger.logError(e);
                }
            }
            case 7 -> Prospector.requestAuthToken((ICallback) target, (Context) payload);
            case 8 -> {
                BarcodeProcessor owner = (BarcodeProcessor) target;
                ScannedCode d = (ScannedCode) payload;
                // Counts consecutive identical detections: the same value as last time adds one,
                // and a new value resets the count to 1. For example, the sequence A, A, B, B, B,
                // B, B reaches 5 only on the fifth B.
                if (d.getValue() != null) {
                    if (d.getValue().equals(
                            owner.lastCode)) {
                        owner.detectionCount++;
                    } else {
                        owner.detectionCount = 1;
                    }
                    owner.lastCode = d.getValue();
                    Object[] objArr = {d.getValue(), owner.detectionCount};
                    AppLogger.tree.debug("ScannerFragment (processor): detected: %s %d times", objArr);
                    if (owner.detectionCount >= 5) {
                        String code = d.getValue();
                        // Once a code has 5 or more consecutive detections, it is reported only if
                        // handledCodes has no entry for it, so later detections of the same code
                        // are suppressed. A DeferredTaskRunnable for the code is posted to the
                        // main looper 10 seconds later.
                        if (owner.handledCodes.get(code) == null) {
                            owner.handledCodes.put(code, true);
                            new Handler(Looper.getMainLooper()).postDelayed(new DeferredTaskRunnable(owner, code), 10000);
                            owner.listener.onBarcode(d);
                            AppLogger.tree.debug("onSuccessListener: %s", code);
                        }
                    }
                }
            }
            case 9 -> {
                FragmentActivity owner = (FragmentActivity) target;
                String tutorialId = (String) payload;
                // Opens the landing activity chosen by LauncherActivity, with a data URI whose
                // path gains the segments tutorials and the tutorial ID. appendPath encodes the
                // ID, so a slash inside it stays within one segment.
                owner.startActivity(new Intent()
                        .setClass(
                                owner,
                                LauncherActivity.getLandingActivity(owner)
                        )
                        .setData(
                                Uri.parse("https://storefront.example")
                                        .buildUpon()
                                        .appendPath("tutorials")
                                        .appendPath(tutorialId)
                                        .build()
                        )
                );
            }
            case 10 -> {
                JobService owner = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) payload;
                // Passing false for the reschedule flag tells the job scheduler not to retry this
                // job.
                owner.jobFinished(jobParameters, false);
            }
            case 11 -> {
                DeferredSet set = (DeferredSet) target;
                ValueProvider component = (ValueProvider) payload;
                // Under the set's lock, a provider is queued in pending while values is still
                // null, and is resolved at once when values exists. Locking keeps this check
                // consistent with any other code that synchronizes on the same set.
                synchronized (set) {
                    if (set.values == null) {
                        set.pending.add(component);
                    } else {
                        set.values.add(component.get());
                    }
                }
            }
            case 12 -> {
                FragmentActivity activity = (FragmentActivity) target;
                Runnable runnable = (Runnable) payload;
                // Looks up the retained observer fragment by tag, and adds a new one when none is
                // found or the found one is being removed.
                OnStopScope.StopObserverFragment retainedSupportFragment =
                        OnStopScope.castFragment(
                                OnStopScope.StopObserverFragment.class,
                                activity.getSupportFragmentManager().findFragmentByTag("FirestoreOnStopObserverSupportFragment"),
                                "FirestoreOnStopObserverSupportFragment");
                if (retainedSupportFragment == null || retainedSupportFragment.isRemoving()) {
                    OnStopScope.StopObserverFragment retainedSupportFragment1 = new OnStopScope.StopObserverFragment();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(retainedSupportFragment1, "FirestoreOnStopObserverSupportFragment");
                    // commitAllowingStateLoss allows the add even after the activity has saved its
                    // state. executePendingTransactions then applies it immediately, so the next
                    // lookup by tag finds this fragment instead of adding a duplicate.
                    fragmentTransaction.commitAllowingStateLoss();
                    FragmentManager fragmentManager1 = activity.getSupportFragmentManager();
                    fragmentManager1.executePendingTransactions();
                    retainedSupportFragment = retainedSupportFragment1;
                }
                // The runnable is appended while holding the callback list's lock.
                synchronized (retainedSupportFragment.callbacks) {
                    retainedSupportFragment.callbacks.runnables.add(runnable);
                }
            }
            case 13 -> {
                PubSubService owner = (PubSubService) target;
                PubSubCallbackListener pubSubCallbackListener = (PubSubCallbackListener) payload;
                owner.listeners.register(pubSubCallbackListener);
            }
            case 14 -> {
                StreamBase.HeaderObserver owner = (StreamBase.HeaderObserver) target;
                HeaderMetadata headers = (HeaderMetadata) payload;
                Map<String, String> high = new HashMap<>();
                Set<String> allHeaderNames;
                // Builds the set of header names from each entry's raw name bytes. Empty metadata
                // gives an empty set, which means no values are collected and nothing is logged.
                if (headers.isEmpty()) {
                    allHeaderNames = Collections.emptySet();
                } else {
                    Set<String> result =
                            new HashSet<>(headers.count);
                    for (int i = 0; i < headers.count; i++) {
                        result.add(new String(headers.nameBytes(i), 0));
                    }
                    allHeaderNames = Collections.unmodifiableSet(result);
                }
                for (String name : allHeaderNames) {
                    Set<String> loggedHeaders = StreamHeaders.LOGGED_HEADERS;
                    String lowercase = name.toLowerCase(Locale.ENGLISH);
                    if (loggedHeaders.contains(lowercase)) {
                        // Keys keep the header name's original case, while the allow-list check
                        // uses the lowercased form.
                        high.put(name, (String) headers
                                .get(HeaderMetadata.Key.of(name, HeaderMetadata.STRING_MARSHALLER)));
                    }
                }
                if (!high.isEmpty()) {
                    // The log line includes the outer object's class name and its identity hash in
                    // hex, which distinguishes one stream's log lines from another's.
                    DebugLog.log(
                            1,
                            owner.outer
                                    .getClass()
                                    .getSimpleName(),
                            "(%x) Stream received headers: %s",
                            System.identityHashCode(
                                    owner.outer),
                            high);
                }
            }
            case 16 -> {
                CallableJob owner = (CallableJob) target;
                Callable callable = (Callable) payload;
                try {
                    // The callable's result goes into the completion. On an exception the error is
                    // stored first and then thrown again wrapped in a RuntimeException, so both
                    // the completion and the thread running this job see the failure.
                    Object result = callable.call();
                    owner.completion.setResult(result);
                } catch (Exception e) {
                    owner.completion.setError(e);

                    throw new RuntimeException(e);
                }
            }
            case 17 -> {
                RetryBackoff owner = (RetryBackoff) target;
                Runnable logRunnable = (Runnable) payload;
                // The attempt time, in epoch milliseconds, is stamped before the payload runs, so
                // it is recorded even if the payload throws.
                owner.lastAttemptTime = new Date().getTime();
                logRunnable.run();
            }
            case 18 -> {
                DisplayController.DismissCallback owner = ((DisplayController.DismissCallback) target);
                DisplayMessage message = (DisplayMessage) payload;
                owner.listener.messageDismissed(message);
            }
            case 19 -> {
                PerfPreferences owner = ((PerfPreferences) target);
                Context context = (Context) payload;
                // The preferences are opened only once; a null context leaves them unset, so a
                // later call can still fill them.
                if (owner.sharedPreferences == null && context != null) {
                    owner.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }
            }
            case 20 -> {
                CpuReadingCollector owner = ((CpuReadingCollector) target);
                SampleTime sampleTime = (SampleTime) payload;
                // A reading is added only when the collector returns one; a null result is
                // skipped.
                CpuReading reading = owner.collectReading(sampleTime);
                if (reading != null) {
                    owner.readings.add(reading);
                }
            }
            case 21 -> {
                MemoryReadingCollector owner = (MemoryReadingCollector) target;
                SampleTime sampleTime = (SampleTime) payload;
                // Same rule as the CPU branch: a null reading is not added.
                MemoryReading reading = owner.collectReading(sampleTime);
                if (reading != null) {
                    owner.readings.add(reading);
                }
            }
            default -> {
                // Kind 22 lands here, along with any kind no other branch matches.
                ActivityTracker owner = ((ActivityTracker) target);
                PendingMetric metric = (PendingMetric) payload;
                owner.record(metric.name, metric.value);
            }
        }
    }

    /**
     * Each constructor fixes kind to the branch that casts to its parameter types. The two
     * FragmentActivity overloads, kinds 9 and 12, differ only in their payload type, String or
     * Runnable.
     */
    public TaskRunnable(HomeActivity activity, String utmCampaign) {
        this.kind = 0;
        this.target = activity;
        this.payload = utmCampaign;
    }

    public TaskRunnable(SettingsActivity.RootFragment fragment, String datasource) {
        this.kind = 1;
        this.target = fragment;
        this.payload = datasource;
    }

    public TaskRunnable(SettingsActivity.WatchlistFragment fragment, Preference userName) {
        this.kind = 2;
        this.target = fragment;
        this.payload = userName;
    }

    public TaskRunnable(TabbedActivity activity, String utmCampaign) {
        this.kind = 3;
        this.target = activity;
        this.payload = utmCampaign;
    }

    public TaskRunnable(ProspectorAdapter adapter, View root) {
        this.kind = 4;
        this.target = adapter;
        this.payload = root;
    }

    public TaskRunnable(SearchAdapter adapter, String authToken) {
        this.kind = 5;
        this.target = adapter;
        this.payload = authToken;
    }

    public TaskRunnable(SavedItemsManager savedItemsManager, QuerySnapshot savedItemsDocument) {
        this.kind = 6;
        this.target = savedItemsManager;
        this.payload = savedItemsDocument;
    }

    public TaskRunnable(ICallback callback, Context context) {
        this.kind = 7;
        this.target = callback;
        this.payload = context;
    }

    public TaskRunnable(BarcodeProcessor fragment, ScannedCode d) {
        this.kind = 8;
        this.target = fragment;
        this.payload = d;
    }

    /**
     * The string stored here is used in run as the tutorial ID in the URI path.
     */
    public TaskRunnable(FragmentActivity context, String filename) {
        this.kind = 9;
        this.target = context;
        this.payload = filename;
    }

    public TaskRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.kind = 10;
        this.target = jobInfoSchedulerService;
        this.payload = jobParameters;
    }

    public TaskRunnable(DeferredSet component, ValueProvider task) {
        this.kind = 11;
        this.target = component;
        this.payload = task;
    }

    public TaskRunnable(FragmentActivity activity, Runnable runnable) {
        this.kind = 12;
        this.target = activity;
        this.payload = runnable;
    }

    public TaskRunnable(PubSubService pubSubService, PubSubCallbackListener pubSubCallbackListener) {
        this.kind = 13;
        this.target = pubSubService;
        this.payload = pubSubCallbackListener;
    }

    public TaskRunnable(StreamBase.HeaderObserver fragment, HeaderMetadata headers) {
        this.kind = 14;
        this.target = fragment;
        this.payload = headers;
    }

    /**
     * Kind 16 follows 14; no constructor in this class sets kind 15.
     */
    public TaskRunnable(CallableJob runtime, Callable callable) {
        this.kind = 16;
        this.target = runtime;
        this.payload = callable;
    }

    public TaskRunnable(RetryBackoff activity, Runnable logRunnable) {
        this.kind = 17;
        this.target = activity;
        this.payload = logRunnable;
    }

    public TaskRunnable(DisplayController.DismissCallback activity, DisplayMessage message) {
        this.kind = 18;
        this.target = activity;
        this.payload = message;
    }

    public TaskRunnable(PerfPreferences activity, Context context) {
        this.kind = 19;
        this.target = activity;
        this.payload = context;
    }

    public TaskRunnable(CpuReadingCollector activity, SampleTime sampleTime) {
        this.kind = 20;
        this.target = activity;
        this.payload = sampleTime;
    }

    public TaskRunnable(MemoryReadingCollector activity, SampleTime sampleTime) {
        this.kind = 21;
        this.target = activity;
        this.payload = sampleTime;
    }

    /**
     * run has no explicit case for kind 22; it is handled by the default branch.
     */
    public TaskRunnable(ActivityTracker activity, PendingMetric metric) {
        this.kind = 22;
        this.target = activity;
        this.payload = metric;
    }
}
