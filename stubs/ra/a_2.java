// Stand-in for Firebase ABT's AbtException (obfuscated name).
package ra;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
