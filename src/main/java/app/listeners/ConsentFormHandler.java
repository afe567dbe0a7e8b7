/*
 * Receives the ad-consent form's lifecycle callbacks for the launcher activity: it shows the form
 * once loaded, records GDPR consent when the form closes, and reports true to the callback in both
 * the closed and the error paths, so startup continues either way.
 */
package app.listeners;

import com.zalvaza.tordera.activities.LauncherActivity;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import ads.AdManager;
import app.auth.ResultCallback;
import logging.AppLogger;

public class ConsentFormHandler extends ConsentFormListener {

    public final LauncherActivity activity;
    public final ResultCallback callback;

    public ConsentFormHandler(LauncherActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoaded() {
        // Consent form loaded successfully.
        try {
            // The form is read from the activity, which may have cleared it by now; a failing
            // show() is only logged, not thrown.
            if (activity.consentForm != null) {
                activity.consentForm.show();
            }
        } catch (Exception e) {
            AppLogger.logger.error(e, "displayConsentForm(): Couldn't show consent form.  The activity was probably closed just before.");
        }
    }

    @Override
    public void onConsentFormOpened() {
        // Consent form was displayed.
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // Only PERSONALIZED grants consent; NON_PERSONALIZED and UNKNOWN both store false.
        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
            AdManager.setGdprConsent(activity, true);
        } else {
            AdManager.setGdprConsent(activity, false);
        }

        AppLogger.logger.info("displayConsentForm(): Consent status: %s", consentStatus);
        callback.onResult(true, null);
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        // Consent form error.
        AppLogger.logger.error("displayConsentForm(): Error loading consent form: " + errorDescription);
        // A load error still reports true, so the caller proceeds without any consent answer.
        callback.onResult(true, null);
    }
}
