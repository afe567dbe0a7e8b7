// Stand-in for FirebaseUI's FirebaseAuthAnonymousUpgradeException (obfuscated): carries the response to merge.
package r4;

public class d_2 extends f_2 {
    public final h_2 b;

    public d_2(int errorCode, h_2 response) {
        super(errorCode);
        b = response;
    }
}
