/*
 * Renders HTML and MRAID ads inline. It inflates a NimbusWebView into the container, sizes it,
 * injects an environment string into the markup and hands a WebViewAdController to the listener.
 * Non-MRAID ads are reported loaded at once, and register() claims type "static".
 */
package ads.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.adsbynimbus.render.web.NimbusWebView;
import com.zalvaza.qrcodereader.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import bid.AdBidResponse;
import core.AdError;
import core.AdLog;
import core.AdResponse;
import core.AdSdk;
import tracking.Registrable;

final public class WebRenderer implements AdRenderer, Registrable {
    @Override
    public <T extends InlineRenderListener & AdError.Listener> void renderInline(AdResponse adResponse, ViewGroup adContainer, T listener) {

        // The advertising info from AdSdk is required: if the SDK isn't ready or has none, the
        // listener gets AdError code 1 and nothing is inflated.
        AdvertisingIdClient.Info info = AdSdk.isReady() ? AdSdk.instance.adInfo : null;
        if (info == null) {
            listener.onError(new AdError(1, "Nimbus initialization error.", null));
            return;
        }

        // Inflating with attach set to true adds the view to adContainer, so the web view is
        // looked up from the returned root.
        NimbusWebView webView = (NimbusWebView) LayoutInflater.from(adContainer.getContext()).inflate(R.layout.nimbus_webview, adContainer, true).findViewById(R.id.nimbus_web_view);

        AdBidResponse adBidResponse = (AdBidResponse) adResponse;
        if (adBidResponse.width() > 0 && adBidResponse.height() > 0) {
            final float density = webView.getResources().getDisplayMetrics().density;

            // set webview height and width to account for density
            webView.getLayoutParams().width = Dimensions.toPixels(density, adBidResponse.width());
            webView.getLayoutParams().height = Dimensions.toPixels(density, adBidResponse.height());
        }

        webView.setIsInterstitial(adBidResponse.isInterstitial());

        Context context = webView.getContext();
        String markup = adBidResponse.markup();

        Boolean debugMode = false;

        // The environment string is formatted from a resource, with the package name, the
        // advertising id and the limit-ad-tracking flag among its arguments.
        String nimbusEnv = context.getString(R.string.nimbus_mraid_env, "3.0", AdLog.class.getSimpleName(), "1.10.0", webView.getContext().getPackageName(), info.getId(), info.isLimitAdTrackingEnabled(), debugMode);

        // Position MRAID Environment in an HTML markup properly
        int index = markup.indexOf("<head>");
        // Inserts right after the tag: "<head>" is 6 characters long, so for markup starting
        // "<html><head>" the index is 6 and the insert goes at 12. Markup without "<head>" is used
        // unchanged.
        if (index > -1) {
            StringBuilder sb = new StringBuilder(markup);
            sb.insert(index + 6, nimbusEnv);
            markup = sb.toString();
        }

        AdControllerBase adController = new WebViewAdController(webView, markup, adBidResponse, 0);
        listener.setController(adController);

        // For MRAID ads, LOADED can come later from the controller's page-finished handler
        // instead.
        if (!adBidResponse.isMraid()) {
            adController.fireEvent(AdEvent.LOADED);
        }
    }

    @Override
    public void register() {
        inlineRenderers.put("static", this);
    }
}
