// Stand-in for Firebase Firestore's local DocumentReference (a reference-set entry), named references.Reference: key and target or batch id.
package references;

public class Reference {
    public final model.DocumentKey key;
    public final int id;

    public Reference(model.DocumentKey key, int id) {
        this.key = key;
        this.id = id;
    }
}
