// Stand-in for androidx ItemTouchHelper under its obfuscated name (twin of ItemTouchHelper; r_2.g_2 is SimpleCallback).
package androidx.recyclerview.widget;

public class r_2 extends ItemTouchHelper {

    public r_2(Callback callback) {
        super(callback);
    }

    public abstract static class g_2 extends ItemTouchHelper.SimpleCallback {
        public g_2(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }
    }
}
