// Stand-in for Firebase Performance's device cache of settings: its preferences, opened lazily.
package perf;

import android.content.SharedPreferences;

public class PerfPreferences {
    public volatile SharedPreferences sharedPreferences;
}
