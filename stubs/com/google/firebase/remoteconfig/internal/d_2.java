// Stand-in for Firebase Remote Config's ConfigCacheClient (obfuscated; c = put): keeps the last container.
package com.google.firebase.remoteconfig.internal;

public class d_2 {
    private b_2 container;

    public n8.v_2<b_2> c(b_2 configContainer) {
        container = configContainer;
        return n8.l_2.e(configContainer);
    }

    public n8.v_2<b_2> b() {
        return n8.l_2.e(container);
    }
}
