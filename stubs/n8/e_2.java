// Stand-in for Play services Tasks' OnFailureListener, obfuscated twin: b(e) = onFailure(e).
package n8;

public interface e_2 extends com.google.android.gms.tasks.OnFailureListener {
    void b(Exception e);

    @Override
    default void onFailure(Exception e) {
        b(e);
    }
}
