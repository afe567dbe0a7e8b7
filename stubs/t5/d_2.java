// Stand-in for datatransport's EventStore (obfuscated name): n0 = persist, G0 = loadBatch, I = recordSuccess,
// W = hasPendingEventsFor.
package t5;

public interface d_2 {
    h_2 n0(o5.j_2 context, o5.f_2 event);

    Iterable<h_2> G0(o5.j_2 context);

    void I(Iterable<h_2> events);

    boolean W(o5.j_2 context);
}
