// Stand-in for the Facebook mediation adapter's extras flags.
package mediation;

public final class FacebookExtras {
    public static boolean nativeBanner;

    private FacebookExtras() {
    }
}
