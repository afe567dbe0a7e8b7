// Stand-in for RxJava 2's Action under the copied name rx.VoidAction.
package rx;

public interface VoidAction {
    void run();
}
