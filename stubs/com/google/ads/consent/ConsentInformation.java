// Stand-in for the Consent SDK's ConsentInformation (d = getInstance, i = requestConsentInfoUpdate): consent is not required here.
package com.google.ads.consent;

import android.content.Context;

/**
 * The device is never in the EEA, so consent is not required: an update request answers at once
 * with the stored status (UNKNOWN until one is set).
 */
public class ConsentInformation {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    private static ConsentInformation instance;

    private ConsentStatus status = ConsentStatus.UNKNOWN;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation d(Context context) {
        if (instance == null || instance.app != com.google.firebase.FirebaseApp.getInstance()) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public static ConsentInformation getInstance(Context context) {
        return d(context);
    }

    /** requestConsentInfoUpdate(publisherIds, listener) */
    public void i(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(status);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        i(publisherIds, listener);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    public ConsentStatus getConsentStatus() {
        return status;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        status = consentStatus;
    }
}
