// Stand-in for Firebase Remote Config's RemoteConfigComponent (obfuscated): hands out the one FirebaseRemoteConfig.
package yd;

public class i_2 {
    public com.google.firebase.remoteconfig.FirebaseRemoteConfig a() {
        return com.google.firebase.remoteconfig.a_2.d();
    }
}
