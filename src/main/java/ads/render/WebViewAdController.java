/*
 * Drives a NimbusWebView ad through loading, impression, pause and resume as the view becomes
 * visible and the host starts or stops it. The constructor subscribes the controller to the view's
 * attach, layout and scroll callbacks and installs a client that reports load, click and
 * render-crash events. MRAID markup loads right away; other markup loads only on the first
 * exposure of at least 25 percent while started. onExposureChanged is the central step: it loads,
 * resumes, sends the single impression or pauses, then forwards the exposure to the view.
 */
package ads.render;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.e1_2;

import com.adsbynimbus.render.web.NimbusWebView;
import com.zalvaza.qrcodereader.R;

import java.lang.ref.WeakReference;

import bid.AdBidResponse;
import core.AdError;
import core.AdLog;
import core.AdResponse;
import app.mraid.MraidClient;
import tracking.Trackers;
import tracking.TrackingTask;
import util.ContentTypeMapper;

public class WebViewAdController extends AdControllerBase {
    /**
     * Weak, so the controller doesn't keep the view alive; once the view is collected, start, stop
     * and exposure updates report AdError code 5.
     */
    public final WeakReference<NimbusWebView> viewRef;
    public final String markup;
    public final boolean mraid;
    /**
     * Milliseconds after the impression before an e1_2 is posted on the view; zero posts nothing.
     */
    public int impressionDelay;
    /**
     * Makes IMPRESSION fire once, however many load and exposure paths reach sendImpression.
     */
    public boolean impressionSent;
    /**
     * True once the markup has been handed to the view, so it is loaded at most once.
     */
    public boolean loaded;
    /**
     * Starts at 0, so the mute script run when a page finishes gets true until setVolume is called
     * with a non-zero value.
     */
    public int volume;

    public WebViewAdController(NimbusWebView webView, String markup, AdResponse adResponse, int visibleDelay) {
        webView.addOnAttachStateChangeListener(this);
        webView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        webView.getViewTreeObserver().addOnScrollChangedListener(this);
        this.viewRef = new WeakReference<>(webView);
        this.markup = markup;
        this.mraid = ((AdBidResponse) adResponse).isMraid();
        this.impressionDelay = visibleDelay;
        this.volume = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.getSettings().setOffscreenPreRaster(true);
        }

        webView.setWebViewClient(new MraidClient("http://local.adsbynimbus.com") {
            @Override
            public void onPageFinished(WebView view, String url) {
                WebViewClient delegate = this.delegate;
                if (delegate != null) {
                    delegate.onPageFinished(view, url);
                }

                // LOADED fires on page finish only when state is 1.
                if (state == 1) {
                    fireEvent(AdEvent.LOADED);
                }

                // Non-MRAID pages count an impression as soon as they finish loading. MRAID pages
                // do so only when sdkVersion is at least 25; otherwise the impression waits for
                // the exposure path.
                if (!mraid || sdkVersion >= 25) {
                    sendImpression(view);
                }
                // Reapplies the current mute setting to each finished page.
                NimbusWebView.a(webView, webView.getResources().getString(R.string.nimbus_js_mute, volume == 0));
            }

            @Override
            public boolean interceptRequest(WebView view, Uri uri) {
                // Every intercepted request counts as a click: listeners get CLICKED and a
                // tracking task is queued before the base client handles the URI.
                fireEvent(AdEvent.CLICKED);
                Trackers.executor.submit(new TrackingTask(adResponse, AdEvent.CLICKED));
                return super.interceptRequest(view, uri);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                WebViewClient delegate = this.delegate;
                // A delegate that handles the crash wins. Otherwise the dead view is detached and
                // the failure is reported as AdError code 6. Returning true tells the WebView the
                // app has dealt with it, so the app process isn't killed.
                if (delegate != null && delegate.onRenderProcessGone(view, detail)) {
                    return true;
                }

                ViewGroup container = (ViewGroup) view.getParent();
                if (container != null) {
                    container.removeView(view);
                }
                onError(new AdError(6, "WebView render process gone", null));
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to AdLog, and returning true marks it as handled.
                AdLog.log(3, consoleMessage.message());
                return true;
            }
        });

        // Ad has MRAID enabled so load initial markup
        if (mraid) {
            loaded = true;
            webView.loadDataWithBaseURL("http://local.adsbynimbus.com", markup, null, "UTF-8", null);
        }
    }

    @Override
    public void onExposureChanged(int exposurePercent, Rect visibleRect) {
        NimbusWebView webView = viewRef.get();

        if (webView == null) {
            onError(new AdError(5, "Ad view has been garbage collected", null));
            return;
        }

        // Exposure drives playback only while started. At 25 percent or more, the first call loads
        // markup not yet loaded; later calls resume the ad and allow media without a gesture, and
        // mapped state 1 also sends the impression. Below 25 percent, a state-3 ad is paused and
        // media needs a user gesture again.
        if (started) {
            if (exposurePercent >= 25) {
                if (!loaded) {
                    loaded = true;
                    webView.loadDataWithBaseURL("http://local.adsbynimbus.com", markup, null, "UTF-8", null);
                } else {
                    switch (ContentTypeMapper.stateOf(state)) {
                        case 1:
                            sendImpression(webView);
                            fireEvent(AdEvent.RESUMED);
                            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                            break;
                        case 3:
                            fireEvent(AdEvent.RESUMED);
                            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                            break;
                    }
                }
            } else if (state == 3) {
                fireEvent(AdEvent.PAUSED);
                webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            }
        }
        // Forwarded on every call, started or not, so webView.a always gets the latest exposure.
        webView.a.onExposureChange(exposurePercent, visibleRect);
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
        final WebView webView = viewRef.get();
        if (webView != null) {
            // Takes effect at once if the view still exists; otherwise only the stored value
            // changes.
            NimbusWebView.a(webView, webView.getResources().getString(R.string.nimbus_js_mute, volume == 0));
        }
    }

    @Override
    public void destroy() {
        final WebView webView = viewRef.get();
        // Teardown runs only while the view is alive, and the cleared reference makes later calls
        // no-ops. If the view was already collected, no DESTROYED is sent.
        if (webView != null) {

            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeOnAttachStateChangeListener(this);
            webView.destroy();
            viewRef.clear();
            fireEvent(AdEvent.DESTROYED);
        }
    }

    /**
     * Fires IMPRESSION at most once, then posts an e1_2 for this controller after impressionDelay
     * milliseconds when that delay is positive.
     */
    public final void sendImpression(WebView view) {
        if (!impressionSent) {
            impressionSent = true;
            fireEvent(AdEvent.IMPRESSION);

            if (impressionDelay > 0) {
                view.postDelayed(new e1_2(this), impressionDelay);
            }
        }
    }

    @Override
    public View getView() {
        return viewRef.get();
    }

    @Override
    public void start() {
        AdLog.log(4, "AdController: called Start");

        // Repeated starts, and starts in state 5, do nothing. started is set before the view
        // check, so a collected view leaves the controller started with an error reported.
        if (started || state == 5) return;
        started = true;

        WebView webView = viewRef.get();
        if (webView == null) {
            onError(new AdError(5, "Ad view has been garbage collected", null));
            return;
        }

        // Offscreen pre-raster is enabled while started and disabled in stop; the setting exists
        // from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.getSettings().setOffscreenPreRaster(true);
        }

        onExposureChanged(sdkVersion, visibleRect);
    }

    @Override
    public void stop() {
        AdLog.log(4, "AdController: called Stop");

        // Mirrors start: does nothing unless started and not in state 5.
        if (!started || state == 5) return;
        started = false;

        WebView webView = viewRef.get();
        if (webView == null) {
            onError(new AdError(5, "Ad view has been garbage collected", null));
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.getSettings().setOffscreenPreRaster(false);
        }

        // Only a state-3 ad is told PAUSED; in other states, stopping only ends exposure-driven
        // playback.
        if (state == 3) {
            fireEvent(AdEvent.PAUSED);
        }
    }
}
