// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks under the launcher's name (twin of rb.a_2; getInstance is rb.a_2's).
package links;

public class DynamicLinks extends rb.a_2 {
    protected DynamicLinks() {
    }
}
