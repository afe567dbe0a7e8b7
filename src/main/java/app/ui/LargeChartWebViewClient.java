/*
 * Tells the host's chart controller when the large chart page has finished loading, passing it the
 * WebView.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LargeChartWebViewClient extends WebViewClient {

    public final ProspectorFragment host;

    public LargeChartWebViewClient(ProspectorFragment host) {
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        logging.AppLogger.tree.debug("chartWebView.onPageFinished (large): %s", url);
        host.chartController.onChartLoaded(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false means no URL is intercepted, so the WebView loads every URL itself.
        return false;
    }
}
