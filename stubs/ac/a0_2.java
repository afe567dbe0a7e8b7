// Stand-in for Firebase Firestore's core Query (obfuscated; twin: queries.CoreQuery): a collection path or a collection group.
package ac;

public class a0_2 {
    public final cc.k_2 path;
    public final String collectionGroup;

    public a0_2(cc.k_2 path, String collectionGroup) {
        this.path = path;
        this.collectionGroup = collectionGroup;
    }
}
