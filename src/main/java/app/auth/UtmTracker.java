/*
 * Records campaign values. recordCampaign() logs them to Firebase Analytics as a
 * "campaign_details" event and saves them in the app's shared preferences, and the getters read
 * the saved values back. The event carries each value cut to 100 characters and leaves out null
 * ones, while preferences keep the values exactly as passed. The short-named methods at the top
 * only forward to these.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;

import com.zalvaza.tordera.TordeRaApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class UtmTracker {
    // Names other callers use for the members below.
    public static void track(Context context, String source, String medium, String campaign) { recordCampaign(context, source, medium, campaign); }
    public static String getSource() { return getUtmSource(); }
    public static String getMedium() { return getUtmMedium(); }
    public static String getCampaign() { return getUtmCampaign(); }

    public static void recordCampaign(Context context, String utmSource, String utmMedium,
                                      String utmCampaign) {

        // With all three null, nothing is logged or saved, so values stored earlier stay.
        if (utmSource == null && utmMedium == null && utmCampaign == null) return;

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        if (utmSource != null || utmMedium != null || utmCampaign != null) {

            Bundle params = new Bundle();

            // A 150-character source becomes its first 100 characters; one of 100 or fewer is kept
            // whole; null stays null and is removed below.
            params.putString(
                    "source",
                    utmSource == null ?
                            null :
                            (
                                    utmSource.length() <= 100 ?
                                    utmSource :
                                    utmSource.substring(0, 100)
                            )
            );
            params.putString(
                    "medium",
                    utmMedium == null ?
                            null :
                            (
                                    utmMedium.length() <= 100 ?
                                    utmMedium :
                                    utmMedium.substring(0, 100)
                            )
            );
            params.putString(
                    "campaign",
                    utmCampaign == null ?
                            null :
                            (
                                    utmCampaign.length() <= 100 ?
                                    utmCampaign :
                                    utmCampaign.substring(0, 100)
                            )
            );

            try {

                // The keys are copied into a list first, so removing entries does not change the
                // set being iterated; after this step, a null source and medium leave only
                // campaign in the event.
                for (String key : new ArrayList<String>(params.keySet()))
                    if (params.get(key) == null)
                        params.remove(key);

            } catch (Exception e) {

                Object[] emptyObjectArray = new Object[0];
                logging.AppLogger.tree.error(
                        e,
                        "It seems only Android 4 has trouble with concurrency here.",
                        emptyObjectArray
                );

            }

            analytics.logEvent("campaign_details", params);

        }

        // Values are stored untruncated, and a null argument is written as null, which for
        // SharedPreferences removes that key, so a later getter returns null for it.
        TordeRaApplication.getPreferences()
                .edit()
                .putString(
                        "utm_source",
                        utmSource
                )
                .putString(
                        "utm_medium",
                        utmMedium
                )
                .putString(
                        "utm_campaign",
                        utmCampaign
                )
                .apply();

    }

    /**
     * Returns null when no source has been saved or when the last recordCampaign() passed null for
     * it.
     */
    public static String getUtmSource() {

        return TordeRaApplication.getPreferences().getString(
                "utm_source",
                null
        );

    }

    public static String getUtmMedium() {

        return TordeRaApplication.getPreferences().getString(
                "utm_medium",
                null
        );

    }

    public static String getUtmCampaign() {

        return TordeRaApplication.getPreferences().getString(
                "utm_campaign",
                null
        );

    }

}
