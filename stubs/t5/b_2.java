// Stand-in for datatransport's AutoValue_PersistedEvent (obfuscated name).
package t5;

public final class b_2 extends h_2 {
    private final long id;
    private final o5.j_2 context;
    private final o5.f_2 event;

    /**
     * No null checks, unlike AutoValue's generated constructor.
     */
    public b_2(long id, o5.j_2 context, o5.f_2 event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override public o5.f_2 a() { return event; }

    @Override public long b() { return id; }

    @Override public o5.j_2 c() { return context; }
}
