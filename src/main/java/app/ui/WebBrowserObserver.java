/*
 * Reacts to LiveData changes for the web view screen, with the constructor's type choosing the
 * branch. A new URL is tracked, given a deeplink override and loaded. Load progress drives the
 * progress bar. A false omnibar value with the custom style resets the omnibar's scale and offset.
 * Each branch casts the value it observes, so the observed data must match the type.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import analytics.AnalyticsTracker;
import app.auth.ConfigPreferences;
import app.auth.DeeplinkUtils;
import app.auth.UrlRetailerResolver;

import com.zalvaza.tordera.fragments.OmnibarFragment;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import logging.AppLogger;

// type 0 observes the requested URL, 1 the load progress, any other the omnibar visibility
public final class WebBrowserObserver implements Observer<Object> {
    public final int type;
    public final WebViewFragment fragment;

    public WebBrowserObserver(WebViewFragment webViewFragment, int type) {
        this.type = type;
        this.fragment = webViewFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0: {
                String url = (String) obj;
                AppLogger.tree.debug("Web: onBrowserRequestedUrlChanged %s", new Object[]{url});
                // A null URL is logged and otherwise ignored.
                if (url != null) {
                    Context context = this.fragment.getContext();
                    new AnalyticsTracker(context).trackVisit(UrlRetailerResolver.resolve(url));
                    // If adding the override throws, the error is logged and the unchanged URL is
                    // still loaded.
                    try {
                        url = DeeplinkUtils.addOverride(Uri.parse(url)).toString();
                    } catch (Exception e) {
                        AppLogger.tree.error(e, "There was an issue adding the override to the redirect URL.", new Object[0]);
                    }
                    // The flag is set before loadUrl, so any code that reacts to the new load
                    // already sees it.
                    this.fragment.loadingFromCode = true;
                    ((WebView) this.fragment.binding.webView).loadUrl(url);
                    OmnibarFragment omnibarFragment = this.fragment.omnibarFragment;
                    if (omnibarFragment != null) {
                        // Without an omnibar fragment the URL still loads, but the omnibar state
                        // is not refreshed.
                        omnibarFragment.updateState(this.fragment.getOmnibarState(), new OmnibarUpdateCallback(this.fragment, 1));
                    }
                }
                return;
            }
            case 1: {
                Integer progress = (Integer) obj;
                LinearProgressIndicator indicator = (LinearProgressIndicator) this.fragment.binding.progressIndicator;
                // A null progress hides the bar and resets it to 0.
                if (progress == null) {
                    indicator.hide();
                    indicator.setProgress(0);
                } else if (progress.intValue() < 0) {
                    // a negative progress means the page is loading without a known progress
                    indicator.hide();
                    indicator.setIndeterminate(true);
                    indicator.show();
                } else {
                    // On API 24 and above the bar animates to the new value; on older versions it
                    // jumps straight to it.
                    if (Build.VERSION.SDK_INT >= 24) {
                        indicator.setIndeterminate(false);
                        indicator.setProgress(progress.intValue(), true);
                    } else {
                        indicator.setIndeterminate(false);
                        indicator.setProgress(progress.intValue());
                    }
                    indicator.show();
                }
                return;
            }
            default: {
                boolean booleanValue = (Boolean) obj;
                FrameLayout container = (FrameLayout) this.fragment.binding.omnibarContainer;
                // The reset runs only when the container is actually scaled or moved, so no empty
                // animation starts. For example, scale 0.9 with offset -140 animates back to 1 and
                // 0.
                if ("custom".equals(ConfigPreferences.getOmnibarStyle(this.fragment.getContext())) && !booleanValue
                        && (container.getScaleX() != 1.0f || container.getScaleY() != 1.0f
                        || container.getTranslationY() != 0.0f)) {
                    container.animate().scaleX(1.0f).scaleY(1.0f).translationY(0.0f).start();
                }
                return;
            }
        }
    }
}
