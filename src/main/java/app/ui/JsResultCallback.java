/*
 * Logs the value that a web view returns from evaluated JavaScript, through one shared instance.
 */
package app.ui;

import android.webkit.ValueCallback;

import logging.AppLogger;

public final class JsResultCallback implements ValueCallback {
    public static final JsResultCallback INSTANCE = new JsResultCallback();

    @Override
    public final void onReceiveValue(Object obj) {
        AppLogger.tree.info("Android->chartWebView (callback): " + ((String) obj), new Object[0]);
    }
}
