// Stand-in for the Nimbus SDK's NimbusAdManager (obfuscated name p2.c_2): every request ends in no bid,
// reported as an error to the callback on the main thread; nothing is rendered.
package p2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public void a(Context context, v2.c_2 request, d_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.callback.b(new e_2(2, "No bid")));
    }

    /** a ad response, b error, c ad rendered. */
    public interface a_2 {
        void a(v2.e_2 ad);

        void b(e_2 error);

        void c(t2.b_2 controller);
    }
}
