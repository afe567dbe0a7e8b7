package android.support.v4.media;

/** A builder started with a text (R8 outlined new StringBuilder(text) into this class). */
public final class a_2 {
    private a_2() {
    }

    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
