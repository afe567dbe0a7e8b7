/*
 * Looks up the trusted root for a certificate by reflectively calling the stored method on the
 * stored trust manager and unwrapping the returned TrustAnchor. It returns null when there is no
 * anchor or when the invoked method throws. bind builds an instance from a single view, and the
 * binding classes call it for included layouts.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import app.security.TrustRootLookup;

@SuppressWarnings("unchecked")
public final class AndroidCertificateCleaner implements TrustRootLookup {

    public final Object target;
    public final Object method;

    @Override
    public X509Certificate cleanChain(X509Certificate certificate) {
        try {
            // The certificate is the only argument, and the result must be a TrustAnchor or null,
            // because any other type fails the cast.
            TrustAnchor anchor = (TrustAnchor) ((Method) method).invoke((X509TrustManager) target, certificate);
            return anchor != null ? anchor.getTrustedCert() : null;
        } catch (IllegalAccessException e) {
            throw new AssertionError();
        } catch (InvocationTargetException e) {
            // the lookup failed, so no trusted certificate is reported
            return null;
        }
    }

    public AndroidCertificateCleaner(View target, View method) {
        this.target = target;
        this.method = method;
    }

    /**
     * A null root fails fast with a NullPointerException named rootView; otherwise the same view
     * fills both fields.
     */
    public static AndroidCertificateCleaner bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        View view = rootView;
        return new AndroidCertificateCleaner(view, view);
    }

    public AndroidCertificateCleaner(final X509TrustManager target, final Method method) {
        this.method = method;
        this.target = target;
    }
}
