// Stand-in for Firebase Remote Config's activate continuation (obfuscated): activation reports whether a container was stored.
package yd;

public class a_2 implements n8.a_2 {
    public final com.google.firebase.remoteconfig.a_2 a;
    public final int b;

    public a_2(com.google.firebase.remoteconfig.a_2 remoteConfig, int kind) {
        a = remoteConfig;
        b = kind;
    }

    @Override
    public Object j(n8.i_2 task) {
        return task.t() && task.p() != null;
    }
}
