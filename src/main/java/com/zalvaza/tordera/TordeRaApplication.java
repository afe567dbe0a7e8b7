/*
 * Application class that sets up process-wide services. attachBaseContext installs secondary dex
 * files when the VM lacks native multidex support. onCreate stores the static instance first, then
 * wires up logging, ads, messaging, remote config, in-app message listeners, Picasso, notification
 * channels, an auth-state listener and a periodic worker, all timed by one performance trace.
 * getPreferences and isDebuggable read the static instance, so they depend on onCreate having run.
 * CrashLogTree forwards non-verbose log lines and throwables to the current session's crash
 * reporter.
 */
package com.zalvaza.tordera;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.services.BackgroundAvailabilityWorker;
import com.zalvaza.tordera.services.InAppMessaging;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import ads.AdManager;

import app.auth.NotificationHelper;

import store.TokenStore;

import compat.CompatSettings;

import config.ConfigSettings;

import crashreport.CrashReporter;
import crashreport.ExceptionDispatch;
import crashreport.ExceptionTask;
import crashreport.LogTask;
import crashreport.Session;
import crashreport.TaskExecutor;

import functions.CloudFunctions;

import images.ImageDownloader;

import inapp.InAppMessageHub;

import init.AppInitializer;

import lifecycle.ActivityLifecycleHandler;

import multidex.MultiDex;

import perf.PerfTraces;

import java.io.File;
import java.util.Set;

import logging.AppLogger;

public class TordeRaApplication extends Application {

    /**
     * Stays null until onCreate assigns it, so getInstance and getPreferences return null before
     * then.
     */
    public static TordeRaApplication instance;
    public static Activity currentActivity;
    /**
     * A null value means the flag has not been computed yet. After the first isDebuggable call it
     * holds a cached result.
     */
    public static Boolean debuggable;

    public boolean uiHidden = true;

    public static TordeRaApplication getInstance()
    {
        Log.d("TordeRaApplication", "get()");
        return TordeRaApplication.instance;
    }

    public static SharedPreferences getPreferences() {
        return (TordeRaApplication.instance != null) ? PreferenceManager.getDefaultSharedPreferences(TordeRaApplication.instance) : null;
    }

    /**
     * The result is cached on the first call. Because false is stored before the lookup, a missing
     * instance or a failed package lookup caches false for the rest of the process. The mask 0x2
     * is ApplicationInfo.FLAG_DEBUGGABLE.
     */
    public static boolean isDebuggable() {
        if (TordeRaApplication.debuggable != null) {
            return TordeRaApplication.debuggable;
        }
        ApplicationInfo applicationInfo = null;
        final PackageManager packageManager;
        TordeRaApplication.debuggable = false;
        if ( TordeRaApplication.instance != null ) {
            packageManager = TordeRaApplication.instance.getPackageManager();
            try {
                applicationInfo = packageManager.getApplicationInfo(TordeRaApplication.instance.getPackageName(), 0);
            }
            catch ( final PackageManager.NameNotFoundException ex ) {}
            if ( applicationInfo != null ) {
                TordeRaApplication.debuggable = ( ( applicationInfo.flags & 0x2 ) != 0x0 );
            }
        }
        return TordeRaApplication.debuggable;
    }

    @Override
    public void attachBaseContext(final Context base) {
        // super must run first, because getApplicationInfo below needs the attached base context.
        super.attachBaseContext(base);
        // Reading the field makes sure MultiDex's static state is initialized.
        Set<File> installedApks = MultiDex.installedApk;
        Log.i("MultiDex", "Installing application");
        // On a VM that supports multidex natively, nothing is patched and the method ends after
        // logging.
        if (MultiDex.IS_VM_MULTIDEX_CAPABLE) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // A null ApplicationInfo is treated as a test context, and the method returns
                // without installing anything.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                // Loads the extra dex files from the APK at sourceDir and keeps them under the
                // app's dataDir.
                MultiDex.doInstallation(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir),
                        "secondary-dexes", "", true);
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any installation failure is rethrown unchecked, so the process fails at startup.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    @Override
    public void onCreate() {
        // Started before anything else so that the trace covers the whole setup. It is stopped as
        // the last statement.
        final Trace start = PerfTraces.startTrace("onCreateTrace");

        Log.d("TordeRaApplication", "onCreate()");
        super.onCreate();
        // Assigned right after super.onCreate and before isDebuggable is read below, so the
        // debuggable flag is computed from a real instance.
        TordeRaApplication.instance = this;
        final Context applicationContext = this.getApplicationContext();

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));
        // Debuggable builds log through DebugTree. All other builds log through CrashLogTree,
        // which sends lines to the crash reporter.
        if (isDebuggable()) { AppLogger.plant(new AppLogger.DebugTree()); }
        else { AppLogger.plant(new CrashLogTree(null)); }

        CompatSettings.setEnabled(true);
        AppInitializer.initialize(applicationContext);
        AdManager.getInstance(applicationContext).initialize(applicationContext);
        FirebaseMessaging.c().g(true);
        AppLogger.info("TordeRaApplication.initializeRemoteConfig()");
        // Remote-config errors are caught and logged so that they cannot stop the rest of
        // onCreate. The minimum fetch interval of 60 is set only in debuggable builds.
        try {
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            if (isDebuggable()) {
                ConfigSettings.Builder settings = new ConfigSettings.Builder();
                settings.setMinimumFetchInterval(60L);
                remoteConfig.g(settings.build());
            }
            remoteConfig.h(R.xml.remote_config_defaults);
        }
        catch (Exception e) { AppLogger.error(e); }

        final InAppMessageHub inAppHub = InAppMessageHub.getInstance();
        // A single InAppMessaging object is registered for impressions, clicks, dismissals and
        // display errors.
        final InAppMessaging messaging = new InAppMessaging(applicationContext);
        inAppHub.addImpressionListener(messaging);
        inAppHub.addClickListener(messaging);
        inAppHub.addDismissListener(messaging);
        inAppHub.addDisplayErrorListener(messaging);

        Picasso.Builder builder = new Picasso.Builder(this);
        builder.b(new ImageDownloader(getApplicationContext(), 10000000L));
        // Picasso allows its singleton to be set only once, so this must run before any other code
        // obtains the default instance.
        Picasso.setSingletonInstance(builder.build());

        NotificationHelper.createNotificationChannels(this);
        // The scanner_fps preference is forced back to false on every process start.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("scanner_fps", false).apply();

        // Each time the listener fires with a non-null a() value, the onMigrateUserData callable
        // is invoked. This can happen more than once per process.
        FirebaseAuth.getInstance().d(auth -> {
            if (auth.a() != null) {
                AppLogger.info("onMigrateUserData for " + auth.a());
                CloudFunctions.getInstance().getCallable("onMigrateUserData").call();
            }
        });

        BackgroundAvailabilityWorker.enablePeriodicWorker(this);
        start.stop(); }

    @Override
    public void onTrimMemory(int level) { super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN changes uiHidden, and other trim levels are passed to super
        // alone.
        if (level == TRIM_MEMORY_UI_HIDDEN) { uiHidden = true; }
    }

    public static class CrashLogTree extends AppLogger.Tree {
        public CrashLogTree(ActivityLifecycleHandler handler) {}

        /**
         * Verbose lines are dropped. Every other line is queued on the session reporter's
         * executor, so logging never blocks on reporting.
         */
        @Override public void log(int priority, String tag, String message, Throwable t) { if (priority == android.util.Log.VERBOSE) { return; }
            Session session = TokenStore.get().session;
            // Log lines carry time since session start rather than wall-clock time. For example, a
            // session started at 1000 ms and logged at 6000 ms records 5000.
            long sessionTime = System.currentTimeMillis() - session.startTime;
            CrashReporter reporter = session.reporter;
            reporter.executor.submit(new LogTask(reporter, sessionTime, message));
            if (t != null) { CrashReporter exceptionReporter = TokenStore.get().session.reporter;
                Thread thread = Thread.currentThread();
                long currentTimeMillis = System.currentTimeMillis();
                TaskExecutor executor = exceptionReporter.executor;
                // Exceptions instead carry the absolute time and the logging thread, and the task
                // is wrapped in an ExceptionDispatch together with the same executor before being
                // submitted.
                ExceptionTask task = new ExceptionTask(exceptionReporter, currentTimeMillis, t, thread);
                executor.submit(new ExceptionDispatch(executor, task));
            }
        }
    }

}
