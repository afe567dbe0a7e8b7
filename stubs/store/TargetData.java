// Stand-in for Firebase Firestore's TargetData, twin named store.TargetData: target = the query target it stands for.
package store;

public class TargetData {
    public final Object target;
    public final int targetId;

    public TargetData(Object target, int targetId) {
        this.target = target;
        this.targetId = targetId;
    }
}
