// Stand-in for datatransport's PersistedEvent (obfuscated name): a = event, b = row id, c = transport context.
package t5;

public abstract class h_2 {
    public abstract o5.f_2 a();

    public abstract long b();

    public abstract o5.j_2 c();
}
