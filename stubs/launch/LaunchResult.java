// Stand-in for a library's completion result under the copied name launch.LaunchResult (only passed along).
package launch;

public class LaunchResult {
}
