// Stand-in for the Nimbus SDK's AdEvent (the order matters: the app switches on ordinals) and its listener.
package ads.render;

public enum AdEvent {
    LOADED,
    IMPRESSION,
    CLICKED,
    PAUSED,
    RESUMED,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETED,
    VOLUME_CHANGED,
    DESTROYED;

    public interface Listener {
        void onAdEvent(AdEvent event);
    }
}
