package ads.render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;

public final class ImaContainers {

    /**
     * Add an AdFrameLayout to the view hierarchy to capture onWindowFocusChanged calls
     *
     * @param container  Initializer to configure the AdDisplayContainer
     * @param group      Container to render the Ad to
     * @param adDisplay Display container that receives the added layout
     */
    public static void addAdContainer(VideoRenderer.ContainerInitializer container, ViewGroup group, AdDisplayContainer adDisplay) {

        // A new frame is created per ad, so each IMA display container gets its own focus and tap
        // handling.
        FrameLayout adContainer = new AdFrameLayout(group.getContext());

        // A generated id is unique among ids from View.generateViewId and does not clash with
        // aapt-assigned layout ids.
        adContainer.setId(View.generateViewId());

        // Add the layout to our ad container
        group.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Set the ad container for our AdDisplayContainer
        adDisplay.setAdContainer(adContainer);
    }
}
