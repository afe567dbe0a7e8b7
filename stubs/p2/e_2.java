// Stand-in for the Nimbus SDK's NimbusError (obfuscated name p2.e_2).
package p2;

public class e_2 extends Exception {
    public final int errorType;

    public e_2(int errorType, String message) {
        super(message);
        this.errorType = errorType;
    }
}
