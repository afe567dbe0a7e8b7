// Stand-in for datatransport's EventStoreConfig (obfuscated name): c = load batch size, d = max inline blob size,
// e = max database size.
package t5;

public final class a_2 {
    public static final a_2 DEFAULT = new a_2();

    public int c() { return 200; }

    public int d() { return 80 * 1024; }

    public long e() { return 10 * 1024 * 1024L; }
}
