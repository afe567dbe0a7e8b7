// Stand-in for ML Kit's one-time library set-up before encoding.
package app.codec;

public final class LibraryInit {
    public static void ensureLoaded() {}

    private LibraryInit() {}
}
