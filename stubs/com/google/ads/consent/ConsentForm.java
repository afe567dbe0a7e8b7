// Stand-in for the Consent SDK's ConsentForm (g = load, h = show): no form is shown; show closes at once as non-personalized.
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;
    private boolean loaded;

    /** The SDK's internal constructor; the second argument is unused. */
    public ConsentForm(Builder builder, Object unused) {
        this.builder = builder;
    }

    /** load(): the form is ready at once. */
    public void g() {
        loaded = true;
        if (builder.listener != null) {
            builder.listener.c();
        }
    }

    public void load() {
        g();
    }

    /** show(): nothing is displayed; the form reports opened, then closed without a choice. */
    public void h() {
        if (!loaded) {
            if (builder.listener != null) {
                builder.listener.b("Consent form is not ready to be displayed.");
            }
            return;
        }
        if (builder.listener != null) {
            builder.listener.d();
            builder.listener.a(ConsentStatus.NON_PERSONALIZED, Boolean.FALSE);
        }
    }

    public void show() {
        h();
    }

    public boolean isShowing() {
        return false;
    }

    public static class Builder {
        public final Context context;
        public final URL privacyUrl;
        ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        /** withListener */
        public Builder g(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** withNonPersonalizedAdsOption */
        public Builder h() {
            return this;
        }

        /** withPersonalizedAdsOption */
        public Builder i() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this, null);
        }
    }
}
