// Stand-in for a Firebase Firestore internal (gc.k_2, Logger): a(level, tag, format, args) logs at debug (1) or warn (2).
package gc;

import android.util.Log;

public class k_2 {
    public static void a(int level, String tag, String format, Object... args) {
        String message = args.length == 0 ? format : String.format(format, args);
        if (level >= 2) {
            Log.w("Firestore", tag + ": " + message);
        } else {
            Log.d("Firestore", tag + ": " + message);
        }
    }
}
