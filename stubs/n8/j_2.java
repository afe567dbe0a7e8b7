// Stand-in for Play services Tasks' TaskCompletionSource, obfuscated twin: a(Exception) fails, b(result) completes.
package n8;

public class j_2<TResult> extends com.google.android.gms.tasks.TaskCompletionSource<TResult> {
    public j_2() {
    }

    /** setException */
    public void a(Exception e) {
        setException(e);
    }

    /** setResult */
    public void b(TResult result) {
        setResult(result);
    }
}
