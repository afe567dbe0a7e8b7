// Stand-in for RxJava 2's Action under the copied name reactive.Action.
package reactive;

public interface Action {
    void run();
}
