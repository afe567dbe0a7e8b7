// Stand-in for the Nimbus SDK's IMA video session: the display container, whether it is active, its playback state.
package ads.render;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;

public class VideoAdSession {
    public final AdDisplayContainer container;
    public boolean active;
    public int playbackState;

    public VideoAdSession(AdDisplayContainer container) {
        this.container = container;
    }

    public void setPlaybackState(int state) {
        this.playbackState = state;
    }
}
