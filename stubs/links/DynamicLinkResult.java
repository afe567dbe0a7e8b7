// Stand-in for Firebase Dynamic Links' ShortDynamicLinkImpl: the built link (short = preview = the long link here).
package links;

import android.net.Uri;

public class DynamicLinkResult extends ShortLinkResult {
    private final Uri shortLink;
    private final Uri previewLink;

    public DynamicLinkResult(Uri shortLink, Uri previewLink) {
        this.shortLink = shortLink;
        this.previewLink = previewLink;
    }

    @Override
    public Uri getShortLink() {
        return shortLink;
    }

    @Override
    public Uri getPreviewLink() {
        return previewLink;
    }
}
