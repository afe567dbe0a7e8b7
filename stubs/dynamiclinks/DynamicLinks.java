// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks under the upgrade screen's name (twin of rb.a_2 and links.DynamicLinks; getInstance is rb.a_2's).
package dynamiclinks;

public class DynamicLinks extends links.DynamicLinks {
    protected DynamicLinks() {
    }
}
