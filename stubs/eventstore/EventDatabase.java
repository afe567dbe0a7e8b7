// Stand-in for datatransport's SQLiteEventStore under another copied name: its Function and default encoding.
package eventstore;

import persistence.SQLiteEventStore;

public final class EventDatabase {
    public static final transport.PayloadEncoding defaultEncoding = SQLiteEventStore.PROTOBUF_ENCODING;

    public interface ExceptionHandler extends SQLiteEventStore.Function {}

    private EventDatabase() {}
}
