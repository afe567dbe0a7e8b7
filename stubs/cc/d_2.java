// Stand-in for a Firebase Firestore internal (cc.d_2, Document).
package cc;

public interface d_2 {
    f_2 getKey();

    /** isFoundDocument() */
    boolean b();

    /** hasPendingWrites() */
    boolean e();

    /** getField(path) */
    ae.s_2 f(Object fieldPath);

    /** isNoDocument() */
    boolean g();

    /** isValidDocument() */
    boolean m();
}
