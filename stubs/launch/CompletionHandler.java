// Stand-in for a library's completion callback under the copied name launch.CompletionHandler.
package launch;

public interface CompletionHandler {
    void onComplete(LaunchResult result);
}
