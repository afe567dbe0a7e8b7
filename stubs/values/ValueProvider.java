// Stand-in for a library's error callback under the copied name values.ValueProvider (onError).
package values;

public interface ValueProvider {
    void onError(Exception error);
}
