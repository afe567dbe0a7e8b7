// Stand-in for a Firebase Firestore internal (bc.c0_2, SQLiteLruReferenceDelegate): a = its persistence.
package bc;

public class c0_2 {
    public g0_2 a;
}
