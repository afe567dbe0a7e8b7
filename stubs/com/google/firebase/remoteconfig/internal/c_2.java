// Stand-in for Firebase Remote Config's ConfigFetchHandler (obfuscated): there is no server, so a fetch brings nothing new.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;
import java.util.concurrent.Executor;

public class c_2 {
    public final Executor c = Runnable::run;
    public final d_2 e = new d_2();

    /** fetchFromBackend(): status 2 = backend has no updates. */
    public a_2 a(String installationId, String installationToken, Date currentTime) throws yd.c_2 {
        return new a_2(2, null);
    }

    /** Stand-in for ConfigFetchHandler.FetchResponse: a = status, b = fetched container. */
    public static class a_2 {
        public final int a;
        public final b_2 b;

        public a_2(int status, b_2 container) {
            a = status;
            b = container;
        }
    }
}
