// Stand-in for FirebaseApp.initializeApp as the application calls it: starts the default app and the
// components that start with it (the transport runtime and the crash reporter).
package init;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import runtime.LogTransportRuntime;
import store.TokenStore;

public final class AppInitializer {
    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
        LogTransportRuntime.initialize(context);
        TokenStore.get();
    }

    private AppInitializer() {}
}
