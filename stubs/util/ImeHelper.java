// Stand-in for FirebaseUI's ImeHelper under the name util.ImeHelper (obfuscated twin: z4.b_2): its done-pressed listener.
package util;

public final class ImeHelper {
    private ImeHelper() {
    }

    public interface DonePressedListener extends z4.b_2.a_2 {
        void onDonePressed();

        @Override
        default void F() {
            onDonePressed();
        }
    }
}
