// Stand-in for Play services Tasks' OnFailureListener, twin named tasks.FailureListener.
package tasks;

public interface FailureListener extends n8.e_2 {
    @Override
    void onFailure(Exception e);

    @Override
    default void b(Exception e) {
        onFailure(e);
    }
}
