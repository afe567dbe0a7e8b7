/*
 * Writes each JavaScript console message from the large chart WebView to the debug log, with its
 * line and source, and then returns the default WebChromeClient result.
 */
package app.ui;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class ChartConsoleClient extends WebChromeClient {

    public ChartConsoleClient(ProspectorFragment host) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage m) {
        logging.AppLogger.tree.debug("chartWebView.onConsoleMessage (large): " + m.message() + " -- From line " + m.lineNumber() + " of " + m.sourceId());
        return super.onConsoleMessage(m);
    }
}
