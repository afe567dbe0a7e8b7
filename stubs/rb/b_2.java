// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (obfuscated; a = the link data).
package rb;

import android.net.Uri;

public class b_2 {
    public final sb.a_2 a;

    public b_2(sb.a_2 data) {
        a = data;
    }

    public Uri getLink() {
        return a == null || a.b == null ? null : Uri.parse(a.b);
    }
}
