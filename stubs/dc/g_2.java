// Stand-in for a Firebase Firestore internal (dc.g_2, MutationResult).
package dc;

public class g_2 {
}
