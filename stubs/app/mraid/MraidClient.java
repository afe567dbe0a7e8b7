// Stand-in for the Nimbus SDK's MRAID WebViewClient: serves the page from its base URL, passes calls on to a
// delegate client, and lets subclasses see each request the ad page makes (interceptRequest).
package app.mraid;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MraidClient extends WebViewClient {
    public final String baseUrl;
    public WebViewClient delegate;

    public MraidClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** A navigation away from the ad page; true when handled here. */
    public boolean interceptRequest(WebView view, Uri uri) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        return !uri.toString().startsWith(baseUrl) && interceptRequest(view, uri);
    }
}
