// Stand-in for the Consent SDK's ConsentFormListener: real names and the obfuscated a (closed), b (error), c (loaded), d (opened).
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }

    /** onConsentFormClosed */
    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        onConsentFormClosed(consentStatus, userPrefersAdFree);
    }

    /** onConsentFormError */
    public void b(String reason) {
        onConsentFormError(reason);
    }

    /** onConsentFormLoaded */
    public void c() {
        onConsentFormLoaded();
    }

    /** onConsentFormOpened */
    public void d() {
        onConsentFormOpened();
    }
}
