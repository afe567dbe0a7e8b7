/*
 * Wraps the platform's default X509 trust manager and forwards every certificate check, and the
 * accepted-issuer list, to it unchanged.
 */
package com.zalvaza.tordera.legacy.network;

import app.network.ServiceFactory;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks the API servers' certificates against the platform's trusted certificates.
 */
public class ApiTrustManager implements X509TrustManager {
    public final ServiceFactory factory;
    public final X509TrustManager platform;

    public ApiTrustManager(ServiceFactory factory) throws Exception {
        this.factory = factory;
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trusted certificates.
        tmf.init((KeyStore) null);
        X509TrustManager found = null;
        // The first X509TrustManager the factory returns is kept; if there is none, construction
        // fails with IllegalStateException.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        if (found == null) {
            throw new IllegalStateException("No X509TrustManager");
        }
        this.platform = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A CertificateException thrown by the platform check propagates to the caller, rejecting
        // the chain.
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
