// Stand-in for Firebase Firestore's Document, twin named model.Document of cc.d_2.
package model;

public interface Document extends cc.d_2 {
}
