// Stand-in for datatransport's SQLiteEventStore under another copied name: its Function and default encoding.
package persistence;

public final class EventStore {
    public static final values.Format DEFAULT_FORMAT = (values.Format) SQLiteEventStore.PROTOBUF_ENCODING;

    public interface ExceptionHandler extends SQLiteEventStore.Function {}

    private EventStore() {}
}
