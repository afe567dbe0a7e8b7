// Stand-in for androidx.activity's ActivityResultCallback (obfuscated twin: activity.result.b_2, whose c(result) calls onActivityResult).
package androidx.activity.result;

public interface ActivityResultCallback<O> extends b_2<O> {
    void onActivityResult(O result);

    @Override
    default void c(O result) {
        onActivityResult(result);
    }
}
