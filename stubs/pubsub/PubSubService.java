// Stand-in for a library's publish/subscribe service (pubsub.PubSubService): listeners.register adds a subscriber.
package pubsub;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callbacks.PubSubCallbackListener;

public class PubSubService {
    public final Listeners listeners = new Listeners();

    public static final class Listeners {
        public final List<PubSubCallbackListener> registered = new CopyOnWriteArrayList<>();

        public void register(PubSubCallbackListener listener) {
            registered.add(listener);
        }
    }
}
