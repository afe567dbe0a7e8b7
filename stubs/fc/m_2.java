// Stand-in for a Firebase Firestore internal (fc.m_2, FirestoreChannel): f, g = header keys, h = client name; d = resource prefix, e = metadata provider.
package fc;

public class m_2 {
    public static final String f = "x-goog-api-client";
    public static final String g = "google-cloud-resource-prefix";
    public static final String h = "gl-java/";

    public String d;
    public r_2 e;
}
