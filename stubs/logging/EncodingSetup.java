// Stand-in for ML Kit's one-time encoder set-up before an event is encoded.
package logging;

public final class EncodingSetup {
    public static void init() {}

    private EncodingSetup() {}
}
