// Stand-in for the subscriber type pubsub.PubSubService registers (no method is called on it by the app).
package callbacks;

public interface PubSubCallbackListener {
}
