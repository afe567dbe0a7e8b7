// Stand-in for a Firebase Firestore internal (gc.l_2, Supplier).
package gc;

public interface l_2 {
    Object get();
}
