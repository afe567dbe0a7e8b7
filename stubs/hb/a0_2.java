// Stand-in for Firebase Crashlytics' CrashlyticsReport (obfuscated name): a = the UTF-8 charset reports use.
package hb;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a0_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private a0_2() {}
}
