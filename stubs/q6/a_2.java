// Stand-in for Play services' GoogleSignInOptionsExtensionParcelable (obfuscated; a = type).
package q6;

public class a_2 {
    public final int a;

    public a_2(int type) {
        a = type;
    }
}
