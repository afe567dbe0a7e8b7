// Stand-in for Firebase Firestore's AbstractStream, named stream.StreamBase: its header observer (outer = the stream).
package stream;

public class StreamBase {
    public static class HeaderObserver {
        public Object outer;
    }
}
