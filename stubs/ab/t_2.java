// Stand-in for Firebase components' empty provider (obfuscated; a = the provider that is not set yet).
package ab;

public final class t_2 {
    @SuppressWarnings("rawtypes")
    public static final bd.b_2 a = () -> null;

    private t_2() {
    }
}
