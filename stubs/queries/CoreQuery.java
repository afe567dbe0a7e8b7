// Stand-in for Firebase Firestore's core Query, twin named queries.CoreQuery: atPath(path).
package queries;

public final class CoreQuery extends ac.a0_2 {
    public CoreQuery(cc.k_2 path, String collectionGroup) {
        super(path, collectionGroup);
    }

    public static CoreQuery atPath(cc.k_2 path) {
        return new CoreQuery(path, null);
    }
}
