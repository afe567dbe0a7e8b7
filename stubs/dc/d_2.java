// Stand-in for a Firebase Firestore internal (dc.d_2, FieldTransform): a = field path, b = operation.
package dc;

public class d_2 {
    public Object a;
    public Operation b;

    /** The transform operation: c(previous) computes the base value. */
    public interface Operation {
        ae.s_2 c(ae.s_2 previousValue);
    }
}
