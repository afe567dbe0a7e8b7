package app.auth;

import app.listeners.BundleUtils;
import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.listeners.FirestoreCollections;
import app.listeners.FirestoreListener;
import app.listeners.MainActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.widget.a0_2;
import androidx.appcompat.widget.e1_2;
import androidx.appcompat.widget.f1_2;
import androidx.fragment.app.r_2;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;

import app.viewmodel.ComparisonViewModel;

import checks.Preconditions;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import firestore.FirestoreIncrement;
import firestore.FirestoreSetOptions;
import logging.AppLogger;
import mutation.Mutation;
import mutation.Precondition;
import tasks.Task;
import tasks.TaskExecutors;
import tasks.TaskImpl;
import tasks.Tasks;
import timestamp.TimeUtils;

/**
 * Launch-wide drip campaign state, all static. syncCampaigns rebuilds it from the server
 * documents, and getNextCampaign reads it to choose a tip or push.
 */
public class DripCampaigns {


    // Global variables to track state for this launch (not persistent)
    public static List<String> CAMPAIGNS_COMPLETED = new ArrayList<>();
    public static List<String> CAMPAIGNS_UNFINISHED = new ArrayList<>();

    /** If any new users are missing campaigns, we will create them.  But we only need to do it once. */
    public static boolean CAMPAIGN_CREATION_ATTEMPTED = false;

    /**
     * Entries are only added or overwritten, never cleared. A timestamp from an earlier sync stays
     * until a later document replaces it.
     */
    public static final Map<String, Date> CAMPAIGNS_IMPRESSION = new HashMap<>();
    public static final Map<String, Date> CAMPAIGNS_CLICKED = new HashMap<>();

    /**
     * Seeded with the launch time in milliseconds.
     */
    public static final Random RANDOM = new Random(new Date().getTime());

    // After creating campaigns, we wait a while before allowing the first impression.
    public static Date LAST_IMPRESSION = null;
    /**
     * getNextCampaign returns null while this is true. It is set when campaign creation starts in
     * syncCampaigns.
     */
    public static boolean PREVENT_FIRST_IMPRESSION = false;

    /* Update the local state with the campaign documents downloaded elsewhere. */
    public static void syncCampaigns(Context context, List<? extends DocumentSnapshot> campaigns) {

        List<String> completed = new ArrayList<>();
        List<String> unfinished = new ArrayList<>();
        List<String> uncreated = new ArrayList<>();

        Map<String, DocumentSnapshot> hash = new HashMap<>();

        // Sort all the campaign values into maps by their ID.
        for (DocumentSnapshot document : campaigns) {
            String id = document.i();
            hash.put(id, document);
        }

        SharedPreferences preferences = com.zalvaza.tordera.TordeRaApplication.getPreferences();

        // TODO: Move this actual filter logic to the beginning of getNextCampaign?
        // The point here would be to enable just one central place to remove extension-mobile
        // as a possibility if we're before android 12.
        boolean isInUs = false;
        // A null context or a failed locale lookup leaves isInUs false. The drip list then stays
        // empty, CAMPAIGNS_UNFINISHED becomes empty, and getNextCampaign returns null.
        try {
            if (context != null) {
                String countryCode;
                Locale locale;
                // API 24 and above exposes a locale list, so the first entry is used. Older
                // versions have only the single locale field.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    locale = context.getResources().getConfiguration().getLocales().get(0);
                } else{
                    locale = context.getResources().getConfiguration().locale;
                }
                countryCode = locale.getCountry();

                if (! TextUtils.isEmpty(countryCode) && countryCode.equals("US")) {
                    isInUs = true;
                }
                AppLogger.logger.debug("isInUs: " + isInUs);
            }
            else {
                AppLogger.logger.debug("isInUs: (context is null): " + isInUs);
            }

        }
        catch (Exception e) {
            AppLogger.logger.error(e, "Why did getting the locale fail?");
            isInUs = false;
        }

        List<String> drips = new ArrayList<>();// No campaigns outside the US.
        // Start by listing all the campaign types set by remote config
        if (isInUs) {
            // Entries are not trimmed, so each one must match a document ID exactly. Example:
            // "watchlist,share" gives ["watchlist", "share"].
            drips = new ArrayList<>(Arrays.asList(FirebaseRemoteConfig.d().f("drips_campaigns").split(",")));

            // Then remove the ones that are currently disabled.
            drips.remove("price-matching");
            drips.remove("import");
            if (ExtensionsMobileActivity.isBeforeAndroid12()) {
                drips.remove("extension-mobile");
            }
        }

        // Now break the map down into more specific sets of data like the ads we could show next.
        for (String campaign : drips) {

            // Campaigns without a document on the server get created below.
            DocumentSnapshot data = hash.get(campaign);
            // A missing document still counts below as unfinished and unmuted. Creation also turns
            // on PREVENT_FIRST_IMPRESSION, so it cannot be offered right away.
            if (data == null) {
                uncreated.add(campaign);
            }

            // Completed only when the document exists and has timeCompleted.
            boolean complete = data != null && data.c("timeCompleted") != null;
            // A missing or null mute field counts as not muted.
            Boolean mute = data == null ? null : data.p("mute", Boolean.class);
            if (mute == null) {
                mute = false;
            }

            // Muted campaigns are neither completed nor unfinished.
            if (! mute) {
                if (complete) {
                    completed.add(campaign);
                } else {
                    unfinished.add(campaign);
                }
            }

            // Timestamps are recorded even for muted and completed campaigns.
            TimeUtils impression = data == null ? null : data.o("timeImpression", DocumentSnapshot.a_2.NONE);
            if (impression != null) {
                CAMPAIGNS_IMPRESSION.put(campaign, impression.toDate());
            }

            TimeUtils click = data == null ? null : data.o("timeClick", DocumentSnapshot.a_2.NONE);
            if (click != null) {
                CAMPAIGNS_CLICKED.put(campaign, click.toDate());
            }
        }

        CAMPAIGNS_COMPLETED = completed;
        CAMPAIGNS_UNFINISHED = unfinished;

        boolean creationStarted = false;
        if (uncreated.size() != 0) {
            // Creation is tried at most once per process, even if the write fails. Later syncs
            // that still find missing documents only log.
            if (CAMPAIGN_CREATION_ATTEMPTED) {
                AppLogger.logger.warn("Why did this try creating the uncreated campaigns more than once?");
            } else {
                CAMPAIGN_CREATION_ATTEMPTED = true;

                FirebaseFirestore db = FirebaseFirestore.d();
                db.c();

                // Collect the writes so they are committed together.
                List<Mutation> mutations = new ArrayList<>();

                // Each new document gets only timeCreated, so it starts unfinished, unmuted and
                // with no impressions.
                for (String uncreatedCampaign : uncreated) {
                    com.google.firebase.firestore.a_2 ref = FirebaseFirestore.d()
                            .a("users").n(FirebaseAuth.getInstance().a())
                            .d("drips").n(uncreatedCampaign);

                    Map<String, Object> data = new HashMap<>();
                    data.put("timeCreated", TimeUtils.now());

                    FirestoreSetOptions options = FirestoreSetOptions.DEFAULT;
                    // Every reference is built from FirebaseFirestore.d() and must belong to the
                    // same instance as db, or the batch is refused.
                    if (ref.b != db) {
                        throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore instance.");
                    }
                    Preconditions.checkNotNull(options, "Provided options must not be null.");
                    mutations.add((options.merge ? db.f.e(data, options.fieldMask) : db.f.g(data)).a(ref.a, Precondition.NONE));
                }

                // Commit the batch
                Task task = mutations.size() > 0 ? db.h.d(mutations) : Tasks.forResult(null);

                // The listener runs on the main thread and receives the campaign names that were
                // created.
                CallbackDispatcher2 callback = new CallbackDispatcher2(uncreated, context);
                TaskImpl asTask = (TaskImpl) task;
                asTask.addListener(TaskExecutors.MAIN_THREAD, callback);
                // Set once the batch is submitted, not when it succeeds.
                creationStarted = true;
            }
        }

        // If we just created campaigns, give the user some time to try out the app
        // before the first one is shown.
        if (creationStarted) {

            // No impressions for a period of time, based on when the campaigns were generated.
            PREVENT_FIRST_IMPRESSION = true;

            // The remote value is in seconds and postDelayed takes milliseconds. Example: 600
            // becomes 600000 ms, which is ten minutes.
            long delay = FirebaseRemoteConfig.d().e("drips_break_organic_first_impression");
            new Handler(Looper.getMainLooper()).postDelayed(new ImpressionDelayTask(delay), delay*1000);
        }
    }

    /**
     * Writes timeClick to the server only. CAMPAIGNS_CLICKED is not updated here, so the click
     * break for this campaign applies only after the next syncCampaigns.
     */
    static public void recordClick(Context context, String campaign, String source) {

        // This function will do two things, first: record the click to our account in firestore,
        // second: record the click in our analytics service (firebase for now)

        Map<String, Object> data = new HashMap<>();
        data.put("timeClick", TimeUtils.now());
        data.put("timeUpdated", TimeUtils.now());

        com.google.firebase.firestore.a_2 ref = FirebaseFirestore.d()
                .a("users").n(FirebaseAuth.getInstance().a())
                .d("drips").n(campaign);

        ref.l(data, FirestoreSetOptions.DEFAULT);
        // TODO: Add some kind of error handling/logging to the standard callback?


        // Events can only have strings and numbers in them.  We can't store a date.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // A null source gives a null value, which the loop below removes.
        Bundle bundle = BundleUtils.createBundle(
                FirebaseAnalytics.Param.ITEM_ID, campaign,  // Ex: "extension"
                "origin", source        // Ex: "push"
        );
        try {
            // The keys are copied first so that removing entries does not change the set being
            // iterated.
            List<String> keys = new ArrayList<>(bundle.keySet());
            for(String key : keys) {
                // Remove keys with null values
                if (bundle.get(key) == null) {
                    bundle.remove(key);
                }
            }
        } catch (Exception e) {
            AppLogger.logger.error(e, "It seems only Android 4 has trouble with concurrency here.");
        }
        mFirebaseAnalytics.a("drip_campaign_click", bundle);
    }

    /**
     * Updates the local lists before the server write, so getNextCampaign stops offering the
     * campaign at once. Repeat calls return before writing.
     */
    static public void markCompleted(Context context, String campaign) {

        if (CAMPAIGNS_COMPLETED != null && CAMPAIGNS_COMPLETED.contains(campaign)) {
            AppLogger.logger.debug("Save a write.  No need to do it again.");
            return;
        }

        if (CAMPAIGNS_COMPLETED != null) {
            CAMPAIGNS_COMPLETED.add(campaign);
        }
        if (CAMPAIGNS_UNFINISHED != null) {
            CAMPAIGNS_UNFINISHED.remove(campaign);
        }

        Map<String, Object> data = new HashMap<>();
        data.put("timeCompleted", TimeUtils.now());
        data.put("timeUpdated", TimeUtils.now());
        FirebaseFirestore.d()
                .a("users").n(FirebaseAuth.getInstance().a())
                .d("drips").n(campaign)
                .l(data, FirestoreSetOptions.DEFAULT);
        // TODO: Add some kind of error handling/logging to the standard callback?


        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Only the campaign ID is sent. No origin is recorded for completions.
        Bundle bundle = a0_2.a(
                FirebaseAnalytics.Param.ITEM_ID, campaign  // Ex: "extension"
        );
        try {
            List<String> keys = new ArrayList<>(bundle.keySet());
            for (String key : keys) {
                // Remove keys with null values
                if (bundle.get(key) == null) {
                    bundle.remove(key);
                }
            }
        } catch (Exception e) {
            AppLogger.logger.error(e, "It seems only Android 4 has trouble with concurrency here.");
        }
        mFirebaseAnalytics.a("drip_campaign_complete", bundle);
    }

    /** The campaign's goal was reached elsewhere (EventRecorder's checks): same as markCompleted. */
    static public void claimCampaign(Context context, String campaign) {
        markCompleted(context, campaign);
    }

    /**
     * With no signed-in user this returns without ever invoking callback.
     */
    static public void fetchDrips(Context context, ResultCallback<Boolean> callback) {
        String uid = FirebaseAuth.getInstance().a();
        if (uid == null) {
            AppLogger.logger.debug("No dice!  UID was null.");
            return;
        }

        Task<com.google.firebase.firestore.i_2> query = FirebaseFirestore.d()
                .a("users").n(uid).d("drips").c();
        // The query result reaches callback through the wrapper, on the main thread.
        CallbackDispatcher callwrapper = new CallbackDispatcher(context, callback);
        TaskImpl asTask = (TaskImpl) query;
        asTask.addListener(TaskExecutors.MAIN_THREAD, callwrapper);
    }

    /**
     * Returns null or an unfinished campaign. The checks run in order: nothing unfinished,
     * first-impression hold, break config, per-campaign breaks, push exclusions, then the global
     * break. Any non-null result stamps LAST_IMPRESSION, even if the caller never shows it.
     */
    static public String getNextCampaign(String source) {
        AppLogger.logger.debug("getNextCampaign: %s", source);
        boolean isPush = "push".equals(source);

        if (CAMPAIGNS_UNFINISHED.size() == 0) {
            AppLogger.logger.debug("No dice!  CAMPAIGNS_UNFINISHED count: 0");
            return null;
        }

        if (PREVENT_FIRST_IMPRESSION) {
            AppLogger.logger.debug("No dice!  firstImpressionSuppression: true");
            return null;
        }

        // Remote configuration
        FirebaseRemoteConfig config = FirebaseRemoteConfig.d();

        // There are four break-related variables right now, a repeat impression and repeat click
        // threshold for both push and organic campaigns.  Check them all to make sure that we have
        // good values for this period of time.  If one is 0 or less, no campaign is returned.
        int repeatImpressionPush = (int) config.e("drips_break_push_repeat_impression");
        int repeatImpressionOrganic = (int) config.e("drips_break_organic_repeat_impression");
        int repeatClickPush = (int) config.e("drips_break_push_repeat_click");
        int repeatClickOrganic = (int) config.e("drips_break_organic_repeat_click");

        // A value of zero or less in any of the four keys turns off every campaign, for both push
        // and organic.
        if (repeatImpressionPush <= 0 || repeatImpressionOrganic <= 0 || repeatClickPush <= 0 || repeatClickOrganic <= 0) {
            AppLogger.logger.debug("No dice!  Some config value is set to 0.");
            return null;
        }

        {
            // TODO: Instead of iterating before doing real work, return to a boolean filter and showNull when appropriate?
            // Compute the cutoff times once, before iterating.

            Calendar calendarImpression = Calendar.getInstance();
            // The cutoff is now minus the break in seconds. Example: with 86400, a campaign shown
            // less than a day ago is skipped. Date.after is strict, so a time equal to the cutoff
            // passes.
            calendarImpression.add(Calendar.SECOND, -(isPush ? repeatImpressionPush : repeatImpressionOrganic));
            Date oldEnoughImpression = calendarImpression.getTime();

            Calendar calendarClicks = Calendar.getInstance();
            calendarClicks.add(Calendar.SECOND, -(isPush ? repeatClickPush : repeatClickOrganic));
            Date oldEnoughClicks = calendarClicks.getTime();

            // Then prune campaigns if they're too new
            List<String> notOnBreak = new ArrayList<>();
            for(String campaign : CAMPAIGNS_UNFINISHED) {

                // A campaign with no recorded impression or click always passes.
                Date date_impression = CAMPAIGNS_IMPRESSION.get(campaign);
                if (date_impression != null && date_impression.after(oldEnoughImpression)) {
                    AppLogger.logger.debug("Skipping %s, impression not old enough", campaign);
                } else {
                    Date date_clicked = CAMPAIGNS_CLICKED.get(campaign);
                    if (date_clicked != null && date_clicked.after(oldEnoughClicks)) {
                        AppLogger.logger.debug("Skipping %s, click not old enough", campaign);
                    } else {
                        notOnBreak.add(campaign);
                    }
                }
            }

            // Removed after the break filter, so these names never reach a push caller.
            if (isPush) {
                // These campaigns are never offered through push notifications.
                notOnBreak.remove("watchlist");
                notOnBreak.remove("price-history");
                notOnBreak.remove("price-matching");
                notOnBreak.remove("import");
            }

            // Also guarantees a positive bound for nextInt below.
            if (notOnBreak.size() == 0) {
                AppLogger.logger.debug("No dice!  notOnBreak count: 0");
                return null;
            }

            {
                Calendar calendarLastImpression = Calendar.getInstance();
                // This value is not checked like the four above. Zero or less never blocks.
                calendarLastImpression.add(Calendar.SECOND, -(int)(isPush ?
                        config.e("drips_break_push_next_impression") :
                        config.e("drips_break_organic_next_impression")));
                Date oldEnoughLastImpression = calendarLastImpression.getTime();

                if (LAST_IMPRESSION != null && LAST_IMPRESSION.after(oldEnoughLastImpression)) {
                    AppLogger.logger.debug("No dice!  lastImpression is after oldEnough");
                    return null;
                }

                // Stamped only after every filter has passed, right before a campaign is returned.
                updateLastImpression();
            }

            // Choose a random one from the doubly filtered list
            int randomValidIndex = RANDOM.nextInt(notOnBreak.size());
            return notOnBreak.get(randomValidIndex);
        }
    }




    /**
     * The impressions count is incremented on the server. CAMPAIGNS_IMPRESSION is not updated
     * here, so the per-campaign break applies only after the next sync. Until then only
     * LAST_IMPRESSION spaces tips apart.
     */
    static public void recordImpression(Context context, String campaign, String source) {
        // This function will do two things, first: record the impression to our account in firestore,
        // second: record the impression in our analytics service (firebase for now)

        Map<String, Object> data = new HashMap<>();
        data.put("timeImpression", TimeUtils.now());
        data.put("impressions", FirestoreIncrement.increment(1));
        data.put("timeUpdated", TimeUtils.now());

        com.google.firebase.firestore.a_2 ref = FirebaseFirestore.d()
                .a("users").n(FirebaseAuth.getInstance().a())
                .d("drips").n(campaign);
        ref.l(data, FirestoreSetOptions.DEFAULT);
        // TODO: Add some kind of error handling/logging to the standard callback?


        // Events can only have strings and numbers in them.  We can't store a date.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = BundleUtils.createBundle(
                FirebaseAnalytics.Param.ITEM_ID, campaign,  // Ex: "extension"
                "origin", source        // Ex: "push"
        );
        try {
            List<String> keys = new ArrayList<>(bundle.keySet());
            for(String key : keys) {
                // Remove keys with null values
                if (bundle.get(key) == null) {
                    bundle.remove(key);
                }
            }
        } catch (Exception e) {
            AppLogger.logger.error(e, "It seems only Android 4 has trouble with concurrency here.");
        }
        mFirebaseAnalytics.a("drip_campaign_impression", bundle);
    }

    static public void updateLastImpression() {
        LAST_IMPRESSION = Calendar.getInstance().getTime();
    }

    /**
     * Shows at most one tip at a time, and only for MainActivity. An impression is recorded before
     * the tip is posted.
     */
    static public void setTip(r_2 owner) {
        AppLogger.logger.debug("setTip...");

        // Tips are only shown in the main activity.
        if (! (owner instanceof MainActivity)) {
            AppLogger.logger.debug("No dice.  Cannot setTip if owner is not BaseMainActivity.");
            return;
        }

        ComparisonViewModel viewModel = (ComparisonViewModel) f1_2.a(owner, ComparisonViewModel.class);
        ChainedAdInfo viewModel_tip = (ChainedAdInfo) viewModel.tipState.liveData.d();
        if (viewModel_tip != null) {
            AppLogger.logger.debug("No dice.  Cannot setTip if already showing one, no need to go forward.");
            return;
        }

        // A non-null result has already stamped LAST_IMPRESSION.
        String campaign = DripCampaigns.getNextCampaign("organic");
        AdInfo tip = null;
        if (campaign != null) {
            int image = R.drawable.ic_outline_lightbulb_24;
            tip = new ChainedAdInfo("tip");
            tip.source = campaign;
            tip.setImageResId(image);
            // TODO: Change all these internal descriptions into a single block of static field data?
            switch (campaign) {
                case "now-in-stock":
                    tip.body = owner.getString(R.string.whats_new_explanation_back_in_stock);
                    break;
                case "price-drops":
                    tip.body = owner.getString(R.string.whats_new_explanation_price_drops);
                    break;
                case "price-history":
                    tip.body = owner.getString(R.string.whats_new_explanation_price_history);
                    break;
                case "watchlist":
                    tip.body = owner.getString(R.string.whats_new_explanation_watchlists);
                    break;
                case "search-alerts":
                    tip.body = owner.getString(R.string.whats_new_explanation_search_alerts);
                    break;
                case "extension-desktop":
                    tip.body = owner.getString(R.string.whats_new_explanation_extension_desktop);
                    break;
                case "quid-pro-quo":
                    tip.title = owner.getString(R.string.thank_you);

                    // Remote config may override the explanation text.
                    String explanation = FirebaseRemoteConfig.d().f("quid_pro_quo_explanation");
                    // An empty remote value falls back to the bundled string.
                    if (! TextUtils.isEmpty(explanation)) {
                        tip.body = explanation;
                    } else {
                        tip.body = owner.getString(R.string.quid_pro_quo_explanation);
                    }
                    break;
                case "extension-mobile":
                    tip.body = owner.getString(R.string.whats_new_explanation_extension_mobile);
                    break;
                case "import":
                    tip.body = owner.getString(R.string.whats_new_explanation_import);
                    break;
                case "upgrade":
                    tip.body = owner.getString(R.string.whats_new_explanation_upgrade);
                    break;
                case "share":
                    tip.body = owner.getString(R.string.whats_new_explanation_share);
                    break;
                case "price-matching":
                    tip.body = owner.getString(R.string.whats_new_explanation_price_matching);
                    break;
            }

            DripCampaigns.recordImpression(owner, campaign, "organic");
        }

        // tip is null only when getNextCampaign returned null.
        if (tip == null) {
            AppLogger.logger.debug("No dice.  Cannot setTip because no campaigns qualify at this time.");
            return;
        }

        AppLogger.logger.debug("setTip success: %s", tip.source);
        ((androidx.lifecycle.t_2) viewModel.tipState.liveData).j(tip);
    }

    /**
     * With no signed-in user nothing is loaded. The listener is tied to the owner's lifecycle.
     */
    static public void loadDrips(r_2 owner) {
        String uid = FirebaseAuth.getInstance().a();

        if (uid == null) {
            return;
        }

        if (ExtensionsMobileActivity.isBeforeAndroid12()) {
            // Posted, so it runs after the current main-thread message rather than inside this
            // call.
            new Handler(Looper.getMainLooper()).post(new e1_2(owner));
        }

        // Listen to the collection "users" -> uid -> "drips",
        //   which holds one document per type of drip.
        FirestoreCollections.collectionRef("users", uid, "drips").a(owner,
                new FirestoreListener(owner));
    }
}
