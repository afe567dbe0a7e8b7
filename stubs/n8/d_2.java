// Stand-in for Play services Tasks' OnCompleteListener, obfuscated twin: k(task) = onComplete(task).
package n8;

public interface d_2<TResult> extends com.google.android.gms.tasks.OnCompleteListener<TResult> {
    void k(i_2<TResult> task);

    @Override
    default void onComplete(com.google.android.gms.tasks.Task<TResult> task) {
        k((i_2<TResult>) task);
    }
}
