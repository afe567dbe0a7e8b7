// Stand-in for androidx DiffUtil under its obfuscated name (twin of DiffUtil: a calculateDiff, b_2 Callback, c_2 DiffResult).
package androidx.recyclerview.widget;

public class o_2 extends DiffUtil {

    public static c_2 a(b_2 callback) {
        return new c_2(callback);
    }

    public abstract static class b_2 extends DiffUtil.Callback {
    }

    public static class c_2 extends DiffUtil.DiffResult {
        c_2(DiffUtil.Callback callback) {
            super(callback);
        }
    }
}
