/*
 * Handles the back key for a web view fragment. Depending on the sheet state, any deep link and
 * compare mode, it steps back in the WebView, finishes the activity or passes null to the browser
 * URL's j.
 */
package app.ui;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import app.auth.DeeplinkUtils;

public final class BackKeyListener implements View.OnKeyListener {

    public final WebViewFragment host;

    public BackKeyListener(WebViewFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(View view, int event, KeyEvent keyEvent) {
        boolean useDefaultKey = false;
        // Only key code 4 (KEYCODE_BACK) with action 1 (ACTION_UP) is handled; every other key
        // event returns false, so default handling runs.
        if ((event == 4) && (keyEvent.getAction() == 1)){
            Uri deepLink = host.requireActivity().getIntent().getData();
            int currentState = host.viewModel.sheet.state.d().intValue();
            if (currentState == 4 || currentState == 5) {
                if (((WebView) host.binding.webView).canGoBack()) {
                    ((WebView) host.binding.webView).goBack();
                } else if (deepLink != null || DeeplinkUtils.isCompareMode(host.requireActivity())) {
                    host.requireActivity().finish();
                } else {
                    host.viewModel.browser.url.j(null);
                }
            } else if (deepLink == null) {
                host.viewModel.browser.url.j(null);
                // False here lets the back key reach default handling as well, unlike the other
                // branches, which consume it.
                return false;
            } else {
                host.requireActivity().finish();
            }
            useDefaultKey = true;
        }
        return useDefaultKey;
    }
}
