// Stand-in for datatransport's SQLiteEventStore under another copied name: its Function.
package persistence;

public final class EventDatabase {
    public interface ExceptionHandler extends SQLiteEventStore.Function {}

    private EventDatabase() {}
}
