// Stand-in for WorkManager's ConstraintListener: told when a tracked constraint's state changes.
package d2;

public interface ConstraintListener<T> {
    void onConstraintChanged(T newValue);
}
