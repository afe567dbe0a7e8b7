// Stand-in for a library's pending job under the copied name work.PendingWork: result() is what it produced.
package work;

public interface PendingWork {
    Object result();
}
