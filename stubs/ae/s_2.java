// Stand-in for a Firebase Firestore internal (ae.s_2, the protocol Value).
package ae;

public class s_2 {
    /** Its map value's fields. */
    public java.util.Map<String, s_2> Z() {
        return new java.util.HashMap<>();
    }
}
