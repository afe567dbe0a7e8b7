/*
 * Packs one deferred action into a Runnable. Each constructor stores an integer kind, chosen by
 * its parameter types, plus two objects. run() switches on that kind and casts target and argument
 * back to the types that constructor took. The actions range from UI work on activities, web views
 * and scanners to sync handling for credential and network changes, stream callbacks, experiment
 * updates and metric readings. All three fields are final, so an instance repeats the same action
 * if it is run more than once.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.auth.DripCampaigns;
import app.auth.NotificationHelper;
import app.auth.TutorialLauncher;
import app.browse.SearchAdapter;
import app.tasks.CancellableExecutor;
import app.ui.JsResultCallback;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.prospector.Prospector;
import com.zalvaza.tordera.prospector.ReportComparison;
import com.zalvaza.tordera.scanner.ScannerController;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

public final class DeferredTaskRunnable implements Runnable {
    public final Object argument;
    /**
     * kind selects the branch in run(), and each constructor writes a different constant. The
     * branch must cast target and argument to exactly the types that constructor accepted, or
     * run() fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DeferredTaskRunnable(ab.u_2 optionalProvider, bd.b_2 provider) {
        this.kind = 7;
        this.target = optionalProvider;
        this.argument = provider;
    }

    public DeferredTaskRunnable(ac.p_2 client, zb.e_2 user) {
        this.kind = 10;
        this.target = client;
        this.argument = user;
    }

    public DeferredTaskRunnable(Activity activity, Runnable runnable) {
        this.kind = 9;
        this.target = activity;
        this.argument = runnable;
    }

    public DeferredTaskRunnable(WebView webView, String script) {
        this.kind = 2;
        this.target = webView;
        this.argument = script;
    }

    public DeferredTaskRunnable(FragmentActivity fragmentActivity, String tutorial) {
        this.kind = 6;
        this.target = fragmentActivity;
        this.argument = tutorial;
    }

    public DeferredTaskRunnable(SearchAdapter searchAdapter, String query) {
        this.kind = 1;
        this.target = searchAdapter;
        this.argument = query;
    }

    public DeferredTaskRunnable(bc.h_2 localStore, List changes) {
        this.kind = 11;
        this.target = localStore;
        this.argument = changes;
    }

    public DeferredTaskRunnable(TabbedActivity tabbedActivity, String tutorial) {
        this.kind = 0;
        this.target = tabbedActivity;
        this.argument = tutorial;
    }

    public DeferredTaskRunnable(Prospector prospector, ReportComparison reportComparison) {
        this.kind = 3;
        this.target = prospector;
        this.argument = reportComparison;
    }

    public DeferredTaskRunnable(ScannerController controller, String code) {
        this.kind = 5;
        this.target = controller;
        this.argument = code;
    }

    public DeferredTaskRunnable(fc.a_2.c_2 runner, ag.c1_2 status) {
        this.kind = 13;
        this.target = runner;
        this.argument = status;
    }

    /**
     * A call whose argument has static type ag.c1_2 picks the more specific constructor above
     * (kind 13). Arguments of any other type land here as kind 12 and are treated as stream
     * responses.
     */
    public DeferredTaskRunnable(fc.a_2.c_2 runner, Object response) {
        this.kind = 12;
        this.target = runner;
        this.argument = response;
    }

    public DeferredTaskRunnable(fc.v_2 remoteStore, fc.f_2.a_2 networkStatus) {
        this.kind = 15;
        this.target = remoteStore;
        this.argument = networkStatus;
    }

    public DeferredTaskRunnable(gc.c_2 queue, Runnable runnable) {
        this.kind = 16;
        this.target = queue;
        this.argument = runnable;
    }

    public DeferredTaskRunnable(gc.m_2 queue, Runnable runnable) {
        this.kind = 17;
        this.target = queue;
        this.argument = runnable;
    }

    public DeferredTaskRunnable(CancellableExecutor executor, Runnable runnable) {
        this.kind = 4;
        this.target = executor;
        this.argument = runnable;
    }

    public DeferredTaskRunnable(Map.Entry entry, xb.a_2 event) {
        this.kind = 8;
        this.target = entry;
        this.argument = event;
    }

    public DeferredTaskRunnable(td.a_2 collector, vd.e_2 time) {
        this.kind = 20;
        this.target = collector;
        this.argument = time;
    }

    public DeferredTaskRunnable(td.d_2 collector, vd.e_2 time) {
        this.kind = 21;
        this.target = collector;
        this.argument = time;
    }

    public DeferredTaskRunnable(wc.a_2 helper, lc.j_2 experiment) {
        this.kind = 18;
        this.target = helper;
        this.argument = experiment;
    }

    public DeferredTaskRunnable(wc.j_2.f_2 callback, ad.h_2 inAppMessage) {
        this.kind = 19;
        this.target = callback;
        this.argument = inAppMessage;
    }

    @Override
    public final void run() {
        // The td.d_2 constructor's kind 21 has no case label of its own and is handled by the
        // default branch.
        switch (this.kind) {
            case 0: {
                TabbedActivity tabbedActivity = (TabbedActivity) this.target;
                String tutorial = (String) this.argument;
                int ignored = TabbedActivity.x;
                tabbedActivity.getClass();
                NotificationHelper.dismiss(tabbedActivity);
                tabbedActivity.v.f.l.j(null);
                DripCampaigns.updateLastImpression();
                // For every tutorial except "tutorial-price-history", the pager first moves to the
                // index of "search" in tabbedActivity.w. The price-history tutorial stays on the
                // current page.
                if (!tutorial.equals("tutorial-price-history")) {
                    ((ViewPager2) tabbedActivity.u.g).setCurrentItem(tabbedActivity.w.indexOf("search"));
                }
                // TaskRunnable gets the same tutorial and is posted on the root view 500 ms later,
                // so it runs after the page change requested above rather than in the same pass.
                tabbedActivity.findViewById(android.R.id.content).getRootView().postDelayed(new TaskRunnable(tabbedActivity, tutorial), 500L);
                return;
            }
            case 1: {
                SearchAdapter searchAdapter = (SearchAdapter) this.target;
                String query = (String) this.argument;
                searchAdapter.fetchProducts(query, 20);
                return;
            }
            case 2:
                ((WebView) this.target).evaluateJavascript((String) this.argument, JsResultCallback.INSTANCE);
                return;
            case 3:
                Prospector.forwardExpeditionUpdate((Prospector) this.target, (ReportComparison) this.argument);
                return;
            case 4: {
                CancellableExecutor executor = (CancellableExecutor) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The wrapped runnable runs only when executor.b.get() is false at the moment this
                // task executes. Once it reads true, the runnable is dropped without running or
                // reporting anything.
                if (!executor.b.get()) {
                    runnable.run();
                    return;
                }
                return;
            }
            case 5: {
                ScannerController controller = (ScannerController) this.target;
                String code = (String) this.argument;
                controller.r.remove(code);
                return;
            }
            case 6:
                TutorialLauncher.showTutorial((FragmentActivity) this.target, (String) this.argument);
                return;
            case 7: {
                ab.u_2 optionalProvider = (ab.u_2) this.target;
                bd.b_2 provider = (bd.b_2) this.argument;
                int ignored = ab.j_2.g;
                // The run is accepted only while optionalProvider.b still holds ab.t_2.a. The
                // exception message states that provide() may succeed just once.
                if (optionalProvider.b != ab.t_2.a) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                bd.a_2.a_3 handler;
                // handler is read and a is cleared under the object's lock, together with the
                // write to b. handler.h(provider) is called after the lock is released, so the
                // callback never runs while that monitor is held.
                synchronized (optionalProvider) {
                    handler = optionalProvider.a;
                    optionalProvider.a = null;
                    optionalProvider.b = provider;
                }
                handler.h(provider);
                return;
            }
            case 8:
                ((xb.b_2) ((Map.Entry) this.target).getKey()).a((xb.a_2) this.argument);
                return;
            case 9: {
                Activity activity = (Activity) this.target;
                Runnable runnable = (Runnable) this.argument;
                ac.b_2.c_2 fragment = ac.b_2.b(ac.b_2.c_2.class, activity.getFragmentManager().findFragmentByTag("FirestoreOnStopObserverFragment"), "FirestoreOnStopObserverFragment");
                // A fragment that is absent or already being removed is replaced by a new one
                // registered under the same tag.
                if (fragment == null || fragment.isRemoving()) {
                    fragment = new ac.b_2.c_2();
                    // commitAllowingStateLoss lets the add go through even after the activity's
                    // state was saved. executePendingTransactions applies it at once, so the next
                    // task of this kind finds this fragment by tag instead of adding a second one.
                    activity.getFragmentManager().beginTransaction().add(fragment, "FirestoreOnStopObserverFragment").commitAllowingStateLoss();
                    activity.getFragmentManager().executePendingTransactions();
                }
                ac.b_2.b_3 callbacks = fragment.a;
                synchronized (callbacks) {
                    callbacks.a.add(runnable);
                }
                return;
            }
            case 10: {
                ac.p_2 client = (ac.p_2) this.target;
                zb.e_2 user = (zb.e_2) this.argument;
                ia.b_2.d(client.f != null, "SyncEngine not yet initialized");
                gc.k_2.a(1, "FirestoreClient", "Credential changed. Current user: %s", user.a);
                ac.e0_2 syncEngine = client.f;
                // userChanged must be computed before m is overwritten on the next line; comparing
                // afterwards would compare user with itself.
                boolean userChanged = !syncEngine.m.equals(user);
                syncEngine.m = user;
                if (userChanged) {
                    Iterator<Map.Entry<Integer, List<n8.j_2<Void>>>> it = syncEngine.k.entrySet().iterator();
                    while (it.hasNext()) {
                        // Every pending completion source in syncEngine.k, under every key, is
                        // failed with a CANCELLED FirebaseFirestoreException. The map is cleared
                        // afterwards so none is failed twice.
                        for (n8.j_2<Void> completionSource : it.next().getValue()) {
                            FirebaseFirestoreException exception = new FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", FirebaseFirestoreException.Code.CANCELLED);
                            completionSource.a.w(exception);
                        }
                    }
                    syncEngine.k.clear();
                    bc.h_2 localStore = syncEngine.a;
                    // The batches are read from localStore.c before it is swapped for the new
                    // user's queue and again after the swap, so both lists are available for the
                    // key collection below.
                    List<dc.f_2> previousBatches = localStore.c.l();
                    localStore.c = localStore.a.c(user);
                    localStore.a.i("Start MutationQueue", new androidx.appcompat.widget.e1_2(localStore));
                    List<dc.f_2> newBatches = localStore.c.l();
                    localStore.e = new bc.f_2(localStore.d, localStore.c, localStore.b);
                    ((bc.b_2) localStore.f).a = localStore.e;
                    qb.e_2 changedKeys = cc.f_2.b;
                    // Keys come from every mutation in both the old and the new batch lists, added
                    // to cc.f_2.b through changedKeys.a. For example, one old batch touching keys
                    // A and B plus one new batch touching C adds A, B and C, and syncEngine.h then
                    // receives localStore.e.b of the result.
                    Iterator<List<dc.f_2>> batchLists = Arrays.asList(previousBatches, newBatches).iterator();
                    while (batchLists.hasNext()) {
                        for (dc.f_2 batch : batchLists.next()) {
                            for (dc.e_2 mutation : batch.d) {
                                changedKeys = changedKeys.a(mutation.a);
                            }
                        }
                    }
                    syncEngine.h(localStore.e.b(changedKeys), null);
                }
                // This check runs whether or not the user changed, so a new credential for the
                // same user still restarts the streams when remoteStore.e is true.
                fc.v_2 remoteStore = syncEngine.b;
                if (remoteStore.e) {
                    gc.k_2.a(1, "RemoteStore", "Restarting streams for new credential.");
                    remoteStore.e();
                    return;
                }
                return;
            }
            case 11: {
                bc.h_2 localStore = (bc.h_2) this.target;
                List list = (List) this.argument;
                int ignored = bc.h_2.m;
                localStore.getClass();
                Iterator changes = list.iterator();
                while (changes.hasNext()) {
                    bc.i_2 change = (bc.i_2) changes.next();
                    int targetId = change.a;
                    localStore.g.b(change.c, targetId);
                    qb.e_2<cc.f_2> keys = change.d;
                    Iterator<cc.f_2> keyIterator = keys.iterator();
                    // The while(true) loop walks every key of change.d, calling d().g on each.
                    // When the iterator is exhausted it runs the else-branch steps once and breaks
                    // to the next change.
                    while (true) {
                        qb.e_2.a_2 keys2 = (qb.e_2.a_2) keyIterator;
                        if (keys2.hasNext()) {
                            localStore.a.d().g((cc.f_2) keys2.next());
                        } else {
                            localStore.g.p(keys, targetId);
                            // When change.b is false, the target's entry in localStore.i must
                            // exist. It is rebuilt with targetData.e passed as both the fifth and
                            // sixth constructor arguments, then stored back under the same
                            // targetId.
                            if (!change.b) {
                                bc.p0_2 targetData = localStore.i.get(targetId);
                                ia.b_2.d(targetData != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId);
                                cc.m_2 snapshotVersion = targetData.e;
                                bc.p0_2 updatedTargetData = new bc.p0_2(targetData.a, targetData.b, targetData.c, targetData.d, snapshotVersion, snapshotVersion, targetData.g);
                                localStore.i.put(targetId, updatedTargetData);
                            }
                            break;
                        }
                    }
                }
                return;
            }
            case 12: {
                fc.a_2.c_2 runner = (fc.a_2.c_2) this.target;
                Object response = this.argument;
                // The (%x) prefix is the stream object's identity hash in hex, so log lines from
                // one stream instance can be matched up.
                gc.k_2.a(1, runner.this$0.getClass().getSimpleName(), "(%x) Stream received: %s", System.identityHashCode(runner.this$0), response);
                runner.this$0.f(response);
                return;
            }
            case 13: {
                fc.a_2.c_2 runner = (fc.a_2.c_2) this.target;
                ag.c1_2 status = (ag.c1_2) this.argument;
                runner.getClass();
                // status.f() only chooses the log level and text. Both paths then close the stream
                // with fc.w_2.Error and the same status.
                if (status.f()) {
                    gc.k_2.a(1, runner.this$0.getClass().getSimpleName(), "(%x) Stream closed.", System.identityHashCode(runner.this$0));
                } else {
                    gc.k_2.a(2, runner.this$0.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", System.identityHashCode(runner.this$0), status);
                }
                fc.a_2 stream = runner.this$0;
                ia.b_2.d(stream.d(), "Can't handle server close on non-started stream!");
                stream.a(fc.w_2.Error, status);
                return;
            }
            case 15: {
                fc.v_2 remoteStore = (fc.v_2) this.target;
                fc.f_2.a_2 networkStatus = (fc.f_2.a_2) this.argument;
                remoteStore.getClass();
                // Streams restart only when remoteStore.e is true and the new status differs from
                // the current state; REACHABLE while ONLINE and UNREACHABLE while OFFLINE are
                // skipped. For example, REACHABLE while OFFLINE with e true passes both bracketed
                // tests and restarts. REACHABLE while ONLINE fails the first test and returns.
                if ((!networkStatus.equals(fc.f_2.a_2.REACHABLE) || !remoteStore.d.a.equals(ac.y_2.ONLINE)) && ((!networkStatus.equals(fc.f_2.a_2.UNREACHABLE) || !remoteStore.d.a.equals(ac.y_2.OFFLINE)) && remoteStore.e)) {
                    gc.k_2.a(1, "RemoteStore", "Restarting streams for network reachability change.");
                    remoteStore.e();
                    return;
                }
                return;
            }
            case 16: {
                gc.c_2 queue = (gc.c_2) this.target;
                Runnable runnable = (Runnable) this.argument;
                queue.getClass();
                // In this case and the next, the release call follows runnable.run(), so it
                // happens only after the wrapped work has returned.
                runnable.run();
                queue.a.release();
                return;
            }
            case 17: {
                gc.m_2 queue = (gc.m_2) this.target;
                Runnable runnable = (Runnable) this.argument;
                queue.getClass();
                runnable.run();
                queue.b.release();
                return;
            }
            case 18: {
                wc.a_2 helper = (wc.a_2) this.target;
                lc.j_2 experiment = (lc.j_2) this.argument;
                helper.getClass();
                try {
                    y7.g6_2.h("Updating active experiment: " + experiment.toString());
                    ra.c_2 abtIntegration = helper.a;
                    // new Date(experiment.J()) treats the value of J() as milliseconds since the
                    // epoch.
                    ra.b_2 experimentInfo = new ra.b_2(experiment.I(), experiment.N(), experiment.L(), new Date(experiment.J()), experiment.M(), experiment.K());
                    abtIntegration.e();
                    String[] keys = ra.b_2.g;
                    ra.b_2.c(experimentInfo.b());
                    ArrayList<ra.b_2> experiments = new ArrayList<>();
                    Map<String, String> experimentMap = experimentInfo.b();
                    // The "triggerEvent" key is removed from the map before ra.b_2.a builds the
                    // single entry passed to abtIntegration.a.
                    experimentMap.remove("triggerEvent");
                    experiments.add(ra.b_2.a(experimentMap));
                    abtIntegration.a(experiments);
                    return;
                } catch (ra.a_2 e) {
                    Log.e("FIAM.Headless", "Unable to set experiment as active with ABT, missing analytics?\n" + e.getMessage());
                    return;
                }
            }
            case 19: {
                wc.j_2.f_2 callback = (wc.j_2.f_2) this.target;
                ad.h_2 inAppMessage = (ad.h_2) this.argument;
                BlockingQueue<Runnable> queue = wc.j_2.e;
                callback.b.impressionDetected(inAppMessage);
                return;
            }
            case 20: {
                td.a_2 collector = (td.a_2) this.target;
                vd.e_2 time = (vd.e_2) this.argument;
                od.a_2 logger = td.a_2.g;
                wd.e_2 reading = collector.c(time);
                // A null reading is skipped here and in the default branch, so each collector's
                // list gains only non-null readings from these tasks.
                if (reading != null) {
                    collector.a.add(reading);
                    return;
                }
                return;
            }
            default: {
                td.d_2 collector = (td.d_2) this.target;
                vd.e_2 time = (vd.e_2) this.argument;
                od.a_2 logger = td.d_2.f;
                wd.b_2 reading = collector.b(time);
                if (reading != null) {
                    collector.b.add(reading);
                    return;
                }
                return;
            }
        }
    }
}
