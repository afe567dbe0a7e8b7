// Stand-in for androidx.lifecycle's ViewModel: kept in a ViewModelStore, told when it is cleared.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
