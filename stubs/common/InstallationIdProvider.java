// Stand-in for ML Kit's lookup of the app's Firebase installation id; none is issued here, so it is empty.
package common;

import android.content.Context;

public final class InstallationIdProvider {
    public static String get(Context context) { return ""; }

    private InstallationIdProvider() {}
}
