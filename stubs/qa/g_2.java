// Stand-in for Firebase's FirebaseOptions: the application id of the default app.
package qa;

public class g_2 {
    /** Application id. */
    public final String b;

    public g_2(String applicationId) {
        b = applicationId;
    }
}
