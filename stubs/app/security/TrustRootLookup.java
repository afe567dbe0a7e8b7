// Stand-in for OkHttp's TrustRootIndex under the copied name app.security.TrustRootLookup (cleanChain = findByIssuerAndSignature).
package app.security;

import java.security.cert.X509Certificate;

public interface TrustRootLookup extends com.squareup.okhttp.internal.tls.TrustRootIndex {
    X509Certificate cleanChain(X509Certificate certificate);

    @Override
    default X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        return cleanChain(certificate);
    }
}
