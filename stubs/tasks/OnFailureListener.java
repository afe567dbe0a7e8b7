// Stand-in for Play services Tasks' OnFailureListener, twin named tasks.OnFailureListener.
package tasks;

public interface OnFailureListener extends n8.e_2 {
    @Override
    void onFailure(Exception e);

    @Override
    default void b(Exception e) {
        onFailure(e);
    }
}
