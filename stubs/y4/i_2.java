// Stand-in for FirebaseUI's TaskFailureLogger (obfuscated): logs a task failure under a tag.
package y4;

import android.util.Log;

public class i_2 implements n8.e_2 {
    public final String a;
    public final String b;

    public i_2(String tag, String message, int unused) {
        a = tag;
        b = message;
    }

    @Override
    public void b(Exception e) {
        Log.w(a, b, e);
    }
}
