// Stand-in for Firebase Functions' FirebaseFunctions (obfuscated; c() = getInstance, a() = call a callable): onSearchesRelated is called at the replacement server (api.base), every other callable completes with no data.
package hc;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each call is recorded in {@link #calls}. onSearchesRelated, the app's own search service, is
 * rebuilt in the replacement server: with api.base set it is posted there (origin {@link #f}) by
 * the app's copy of the library's call path. The servers behind the other callables are not
 * rebuilt: those calls are logged and complete at once with a result whose data is null.
 */
public class e_2 {
    /** One recorded call. */
    public static final class Call {
        public final String name;
        public final Object data;

        Call(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }

    /** Every callable called in this process, oldest first. */
    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    /** Completes once the security provider is installed (at once here). */
    public static final n8.j_2<Void> h = new n8.j_2<>();

    static {
        h.b(null);
    }

    /** HTTP client. */
    public final mh.v_2 a = new mh.v_2(new mh.v_2.b_2());
    /** Serializer of call data. */
    public final f_2 b = new f_2();
    /** Region, project id and origin of the callables' URL. */
    public final String d = "us-central1";
    public final String e = "stand-in";
    public String f = System.getProperty("api.base") == null ? null : System.getProperty("api.base") + "/functions";
    /** URL format: region, project, name. */
    public final String g = "https://%1$s-%2$s.cloudfunctions.net/%3$s";

    protected e_2() {
    }

    public static e_2 c() {
        return functions.CloudFunctions.getInstance();
    }

    /** call(name, data, options) */
    public n8.v_2<l_2> a(String name, Object data, i_2 options) {
        calls.add(new Call(name, data));
        if (f != null && name.equals("onSearchesRelated")) {
            return n8.l_2.e(new j_2(null, null, null)).n(new app.listeners.ResultCallback(this, name, data, options));
        }
        Log.i("FirebaseFunctions", "Callable " + name + " called with " + data + "; it completes with no data.");
        return n8.l_2.e(new l_2(null));
    }
}
