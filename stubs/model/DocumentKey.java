// Stand-in for Firebase Firestore's DocumentKey, twin named model.DocumentKey of cc.f_2.
package model;

public class DocumentKey extends cc.f_2 {
    public DocumentKey(cc.k_2 path) {
        super(path);
    }
}
