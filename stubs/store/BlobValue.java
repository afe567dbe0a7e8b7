// Stand-in for Firebase Firestore's Blob, twin named store.BlobValue: the class every Blob is made as.
package store;

public final class BlobValue extends com.google.firebase.firestore.Blob {
    public BlobValue(byte[] bytes) {
        super(bytes);
    }

    public BlobValue(bytes.ByteData data) {
        super(data.toByteArray());
    }
}
