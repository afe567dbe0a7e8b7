// Stand-in for Google Mobile Ads' VideoController: holds the video delegate (none for the stand-in's ads) and the callbacks.
package adsdk;

public class VideoPlayback {
    public final Object lock = new Object();
    public Object controllerDelegate;
    public Callbacks callbacks;

    public void attach(Object delegate) {
        synchronized (lock) {
            controllerDelegate = delegate;
        }
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class Callbacks {
        public void onPlay() {
        }

        public void onPause() {
        }

        public void onMute(boolean muted) {
        }

        public void onStart() {
        }

        public void onEnd() {
        }
    }
}
