// Stand-in for a Firebase components deferred action.
package deferred;

public interface DeferredAction {
    void execute();
}
