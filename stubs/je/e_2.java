// Stand-in for Firebase In-App Messaging's fetch eligible campaigns response proto (obfuscated name).
package je;

public class e_2 extends we.y_2 {
}
