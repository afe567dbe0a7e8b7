package androidx.lifecycle;

/** A message and a value joined (R8 outlined this string concatenation into this class). */
public final class r_2 {
    private r_2() {
    }

    public static String a(String message, Object value) {
        return message + value;
    }
}
