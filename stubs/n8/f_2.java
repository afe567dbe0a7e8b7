// Stand-in for Play services Tasks' OnSuccessListener, obfuscated twin: a(result) = onSuccess(result).
package n8;

public interface f_2<TResult> extends com.google.android.gms.tasks.OnSuccessListener<TResult> {
    void a(TResult result);

    @Override
    default void onSuccess(TResult result) {
        a(result);
    }
}
