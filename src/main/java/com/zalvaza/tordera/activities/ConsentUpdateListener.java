package com.zalvaza.tordera.activities;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import ads.AdManager;
import app.auth.ResultCallback;
import app.listeners.ConsentFormHandler;
import logging.AppLogger;

/**
 * Answer to the launcher's consent info update. Where consent is required and not yet given, the
 * consent form is loaded and shown; ConsentFormHandler records the choice and continues the
 * launch. Otherwise a known status is recorded and the launch continues at once, as it does when
 * the update fails.
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateListener {

    public final LauncherActivity activity;
    public final ResultCallback callback;

    public ConsentUpdateListener(LauncherActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        AppLogger.sink.info("ensureGdprConsentStatus(): consent status: " + consentStatus);
        boolean required = ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown();
        if (required && consentStatus == ConsentStatus.UNKNOWN) {
            URL privacyUrl = null;
            try {
                privacyUrl = new URL("https://app-vendor.example/privacy/");
            } catch (MalformedURLException e) {
                AppLogger.error(e);
            }
            ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
            builder.g(new ConsentFormHandler(activity, callback));
            builder.i();
            builder.h();
            activity.consentForm = new ConsentForm(builder, null);
            activity.consentForm.g();
            return;
        }
        // Outside the EEA nothing is stored, and consent stays assumed (AdManager.hasGdprConsent).
        if (required) {
            AdManager.setGdprConsent(activity, consentStatus == ConsentStatus.PERSONALIZED);
        }
        callback.onResult(Boolean.TRUE, null);
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        AppLogger.sink.error("ensureGdprConsentStatus(): " + reason);
        callback.onResult(Boolean.TRUE, null);
    }
}
