// Stand-in for the Nimbus SDK singleton (obfuscated name p2.g_2): i the instance, h debug, c log listeners.
package p2;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class g_2 {
    public static g_2 i;

    public final String publisherKey;
    public final String apiKey;
    public boolean h;
    public final Set<a_2.a_3> c = new CopyOnWriteArraySet<>();

    public g_2(Context context, String publisherKey, String apiKey) {
        this.publisherKey = publisherKey;
        this.apiKey = apiKey;
    }

    /** Whether the SDK has been initialized. */
    public static boolean a() {
        return i != null;
    }
}
