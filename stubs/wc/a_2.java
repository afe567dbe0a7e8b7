// Stand-in for Firebase In-App Messaging's AbtIntegrationHelper (obfuscated; a = the ABT component).
package wc;

public class a_2 {
    public final ra.c_2 a = new ra.c_2();
}
