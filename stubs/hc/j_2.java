// Stand-in for Firebase Functions' HttpsCallableContext (obfuscated): auth, instance-id and App Check tokens.
package hc;

public class j_2 {
    public final String a;
    public final String b;
    public final String c;

    public j_2(String authToken, String instanceIdToken, String appCheckToken) {
        a = authToken;
        b = instanceIdToken;
        c = appCheckToken;
    }
}
