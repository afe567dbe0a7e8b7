// Stand-in for Play Core's OnSuccessListener.
package playtasks;

public interface ResultListener<T> {
    void onSuccess(T result);
}
