// Stand-in for androidx.preference's PreferenceManager under its obfuscated name: a(context) = getDefaultSharedPreferences (PreferenceManager extends it).
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class g_2 {
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
