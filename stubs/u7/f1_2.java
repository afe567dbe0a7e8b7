// Stand-in for Firebase Analytics' set-collection-enabled task (obfuscated).
package u7;

public class f1_2 implements Runnable {
    public final x1_2 a;
    public final boolean b;

    public f1_2(x1_2 dispatcher, boolean enabled) {
        a = dispatcher;
        b = enabled;
    }

    @Override
    public void run() {
        a.setCollectionEnabled(b);
    }
}
