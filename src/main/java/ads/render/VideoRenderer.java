/*
 * Renders video ads inline through the IMA SDK. Each call builds a VideoAdSession around a new
 * display container, lets the container initializer attach a view to the host, adds companion
 * slots, and hands the bid markup to the loader as the ad response. register() makes this the
 * inline renderer for type "video".
 */
package ads.render;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.util.ArrayList;

import bid.AdBidResponse;
import core.AdError;
import core.AdLog;
import core.AdResponse;
import tracking.Registrable;

final public class VideoRenderer implements AdRenderer, Registrable {

    /**
     * Static and volatile, so every renderer instance shares one replaceable hook; a null value is
     * replaced by a default that adds an AdFrameLayout through ImaContainers.
     */
    public static volatile ContainerInitializer containerInitializer;
    public static volatile String[] supportedMimeTypes = {"video/mp4", "video/webm", "video/3gpp"};

    public interface ContainerInitializer {
        void initialize(ViewGroup adContainer, AdDisplayContainer displayContainer);
    }

    @Override
    public <T extends InlineRenderListener & AdError.Listener> void renderInline(AdResponse adResponse, ViewGroup adContainer, T listener) {
        // Lazily create the container initializer
        if (containerInitializer == null) {
            containerInitializer = new ContainerInitializer() {
                @Override
                public void initialize(ViewGroup adContainer, AdDisplayContainer displayContainer) {
                    ImaContainers.addAdContainer(this, adContainer, displayContainer);
                }
            };
        }

        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();

        VideoAdSession session = new VideoAdSession(sdkFactory.createAdDisplayContainer());

        containerInitializer.initialize(adContainer, session.container);

        AdBidResponse bidResponse = (AdBidResponse) adResponse;

        // Each companion ad gets one slot sized from its width and height, and all slots share the
        // display container's ad view as their container.
        if (bidResponse.companionAds() != null) {
            ViewGroup companionContainer = session.container.getAdContainer();

            ArrayList<CompanionAdSlot> slots = new ArrayList<>(bidResponse.companionAds().length);

            for (CompanionAd companionAd : bidResponse.companionAds()) {

                CompanionAdSlot slot = sdkFactory.createCompanionAdSlot();
                slot.setContainer(companionContainer);
                slot.setSize(companionAd.width, companionAd.height);
                slots.add(slot);
            }
            session.container.setCompanionSlots(slots);
        }

        AdsRequest request = sdkFactory.createAdsRequest();
        // The bid markup is passed as the ad response itself rather than as a tag URL.
        request.setAdsResponse(bidResponse.markup());

        Context context = adContainer.getContext();

        ImaSdkSettings settings = ImaSdkFactory.getInstance().createImaSdkSettings();

        // IMA debug mode follows the app's AdLog debug flag.
        if (AdLog.isDebug()) {
            settings.setDebugMode(true);
        }

        final AdsLoader loader = sdkFactory.createAdsLoader(context, settings, session.container);
        // Created with the listener, session and loader before requestAds is called; the reference
        // is not kept here.
        new FreeUpgradeBindingBase<>(listener, session, loader);

        loader.requestAds(request);
    }

    @Override
    public void register() {
        inlineRenderers.put("video", this);
    }
}
