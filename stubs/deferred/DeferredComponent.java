// Stand-in for Firebase components' Deferred under the app's readable name: ReadyHandler runs once the provider is present.
package deferred;

public interface DeferredComponent {
    void whenAvailable(ReadyHandler handler);

    interface ReadyHandler {
        void onEventRecorded(ComponentProvider provider);
    }
}
