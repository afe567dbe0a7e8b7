// Stand-in for the Nimbus SDK's logger (obfuscated name p2.a_2); a_3 is a log listener.
package p2;

public final class a_2 {
    private a_2() {
    }

    public interface a_3 {
        void a(int priority, String message);
    }
}
