// Stand-in for FirebaseUI's Resource under the app's readable name (s4.h_2 extends it).
package model;

/**
 * Unlike FirebaseUI's Resource, reading the value or exception here never marks this resource
 * used.
 */
public class Resource<T> {
    private final State state;
    private final T value;
    private final Exception exception;

    protected Resource(State state, T value, Exception exception) {
        this.state = state;
        this.value = value;
        this.exception = exception;
    }

    public static <T> Resource<T> forFailure(Exception e) {
        return new Resource<>(State.FAILURE, null, e);
    }

    public static <T> Resource<T> forSuccess(T value) {
        return new Resource<>(State.SUCCESS, value, null);
    }

    public static <T> Resource<T> forLoading() {
        return new Resource<>(State.LOADING, null, null);
    }

    public State getState() {
        return state;
    }

    public T getValue() {
        return value;
    }

    public Exception getException() {
        return exception;
    }
}
