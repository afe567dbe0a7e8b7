// Stand-in for Firebase In-App Messaging's model Action (obfuscated; a = action URL).
package ad;

public class a_2 {
    public final String a;

    public a_2(String actionUrl) {
        a = actionUrl;
    }
}
