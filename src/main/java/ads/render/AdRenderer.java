/*
 * Declares the renderer contract and two shared registries, keyed by network or ad type, that
 * AdRenderers reads. Inline renderers draw into a container; blocking renderers build a controller
 * for an activity.
 */
package ads.render;

import android.app.Activity;
import android.view.ViewGroup;

import core.AdError;
import core.AdResponse;
import r.h_2;

public interface AdRenderer {
    h_2<String, AdRenderer> inlineRenderers = new h_2<>();
    h_2<String, BlockingRenderer> blockingRenderers = new h_2<>();

    interface InlineRenderListener {
        void setController(AdController controller);
    }

    interface BlockingRenderer {
        AdController createController(AdResponse adResponse, Activity activity);
    }

    <T extends InlineRenderListener & AdError.Listener> void renderInline(AdResponse adResponse, ViewGroup adContainer, T listener);
}
