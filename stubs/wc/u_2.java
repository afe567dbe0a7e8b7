// Stand-in for Firebase In-App Messaging's impression-stored action (obfuscated): keeps the written impressions in memory.
package wc;

public class u_2 implements pg.a_2 {
    public final x_2 a;
    public final je.b_2 b;

    public u_2(x_2 storage, je.b_2 impressions, int kind) {
        a = storage;
        b = impressions;
    }

    @Override
    public void run() {
        a.a.stored = b;
    }
}
