/*
 * Sends the messages from a web view's JavaScript console to the app's debug log, with the text,
 * line number and source, then hands each message to the default handling.
 */
package app.ui;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import logging.AppLogger;

public class ConsoleLogChromeClient extends WebChromeClient {
    public ConsoleLogChromeClient(ProspectorFragment prospectorFragment) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        AppLogger.tree.debug("chartWebView.onConsoleMessage (small): " + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId(), new Object[0]);
        return super.onConsoleMessage(consoleMessage);
    }
}
