// Stand-in for Firebase Firestore's FieldValue, twin named firestore.FieldValues: SERVER_TIMESTAMP = serverTimestamp().
package firestore;

public class FieldValues extends FieldValue {
    public static final com.google.firebase.firestore.FieldValue SERVER_TIMESTAMP = serverTimestamp();

    protected FieldValues(com.google.firebase.firestore.FieldValue like) {
        super(like);
    }
}
