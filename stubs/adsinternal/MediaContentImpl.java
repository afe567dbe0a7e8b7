// Stand-in for Google Mobile Ads' MediaContent: the media source and its video controller.
package adsinternal;

import android.os.RemoteException;

import adsdk.VideoPlayback;

public class MediaContentImpl {
    public final MediaSource mediaSource = new MediaSource();
    public final VideoPlayback videoPlayback = new VideoPlayback();

    public static class MediaSource {
        public Object getVideoDelegate() throws RemoteException {
            return null;
        }
    }
}
