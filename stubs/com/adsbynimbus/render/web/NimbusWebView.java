// Stand-in for the Nimbus SDK's NimbusWebView: a WebView with its MRAID bridge (a); a(..) and evaluateScript(..) run script.
package com.adsbynimbus.render.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.mraid.MraidBridge;

public class NimbusWebView extends WebView {
    public final MraidBridge a;
    public boolean isInterstitial;

    public NimbusWebView(Context context) {
        super(context);
        a = new MraidBridge(this);
    }

    public NimbusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new MraidBridge(this);
    }

    public void setIsInterstitial(boolean interstitial) {
        isInterstitial = interstitial;
    }

    public static void a(WebView webView, String script) {
        evaluateScript(webView, script);
    }

    public static void evaluateScript(WebView webView, String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }
}
