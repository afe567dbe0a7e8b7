/*
 * Picks a registered renderer for a bid response, then either renders the ad into a container or
 * builds a blocking controller.
 */
package ads.render;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.Arrays;

import bid.AdBidResponse;
import core.AdError;
import core.AdLog;
import core.AdResponse;
import r.h_2;

final public class AdRenderers {
    static {
        // Touch the registry so that AdRenderer is initialized
        h_2<String, AdRenderer> renderers = AdRenderer.inlineRenderers;
    }

    public static <T extends AdRenderer.InlineRenderListener & AdError.Listener> void renderInline(AdResponse adResponse, ViewGroup adContainer, T listener) {
        AdBidResponse bidResponse = (AdBidResponse) adResponse;
        // Network wins over type: if no inline renderer is registered under the network name, the
        // ad type is used instead, e.g. an unregistered network with type "static" falls to
        // whatever renderer registered "static".
        String key = AdRenderer.inlineRenderers.get(bidResponse.network()) != null ? bidResponse.network() : bidResponse.type();
        AdRenderer renderer = AdRenderer.inlineRenderers.get(key);
        if (renderer != null) {
            renderer.renderInline(bidResponse, adContainer, listener);
        } else {
            // A missing renderer is reported to the listener as AdError code 4, with a message
            // naming the network and the type.
            listener.onError(new AdError(4, TextUtils.join(" ", Arrays.asList(new String[]{"No renderer installed for inline", bidResponse.network(), bidResponse.type()})), null));
        }
    }

    public static AdController createBlocking(AdResponse adResponse, Activity activity) {
        AdBidResponse bidResponse = (AdBidResponse) adResponse;
        // Uses the same network-then-type lookup as renderInline, but against the blocking
        // registry.
        AdRenderer.BlockingRenderer renderer = AdRenderer.blockingRenderers.get(AdRenderer.blockingRenderers.get(bidResponse.network()) != null ? bidResponse.network() : bidResponse.type());

        if (renderer != null) {
            return renderer.createController(adResponse, activity);
        }

        // Unlike the inline path, a miss here only logs and returns null, so callers must check
        // for null.
        AdLog.log(5, "No renderer installed for blocking " + bidResponse.network() + " " + bidResponse.type());
        return null;
    }
}
