// Stand-in for the Nimbus SDK's request manager (obfuscated name v2.d_2; also a NimbusRequest): e app, f user,
// b(..) registers an interstitial request.
package v2;

public class d_2 extends c_2 {
    public static r2.a_2 e;
    public static r2.m_2 f;

    public d_2(String position, r2.c_2 request, int requestType) {
        super(position, request, requestType);
    }

    public static c_2 interstitialRequest;

    public static void b(c_2 request) {
        interstitialRequest = request;
    }
}
