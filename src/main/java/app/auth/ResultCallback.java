/*
 * Generic callback that receives a result value and an exception in a single call.
 */
package app.auth;

public interface ResultCallback<T> {
    void onResult(T result, Exception error);
}
