// Stand-in for Firebase Dynamic Links' ShortDynamicLink (obfuscated; z0() = getShortLink).
package rb;

import android.net.Uri;

public abstract class c_2 {
    public abstract Uri getShortLink();

    public abstract Uri getPreviewLink();

    public Uri z0() {
        return getShortLink();
    }
}
