// Stand-in for Firebase's FirebaseApp (obfuscated twin of com.google.firebase.FirebaseApp): the default app over the application context.
package qa;

import android.content.Context;

public class d_2 extends com.google.firebase.FirebaseApp {
    /** Application context. */
    public final Context a;
    /** App name. */
    public final String b;
    public final g_2 c;

    public d_2(Context context) {
        a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        b = "[DEFAULT]";
        c = new g_2(a.getPackageName());
    }

    /** checkNotDeleted: the default app is never deleted. */
    public void a() {
    }

    /** getInstance() */
    public static d_2 c() {
        return (d_2) com.google.firebase.FirebaseApp.getInstance();
    }
}
