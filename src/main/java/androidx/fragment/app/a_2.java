package androidx.fragment.app;

/** Three parts appended to a builder and returned as text (R8 outlined this concatenation into this class). */
public final class a_2 {
    private a_2() {
    }

    public static String a(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
