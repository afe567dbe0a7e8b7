// Stand-in for datatransport's SQLiteEventStore (obfuscated name): events kept in SQLite until uploaded. Its
// persist and load-batch transactions are the copied lambdas in app.listeners (TaskCallback kinds 18/19,
// CallbackDispatcher kind 22). d() = the database, d = its config, e = the default (protobuf) encoding,
// g = the transport context's row id, j = tryWithCursor, k = inTransaction; b_2 = Function, c_2 = a metadata row.
// Its real-named twin persistence.SQLiteEventStore holds Function, PROTOBUF_ENCODING and tryWithCursor.
package t5;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.util.List;

import app.listeners.CallbackDispatcher;
import app.listeners.TaskCallback;

public final class j_2 extends persistence.SQLiteEventStore implements d_2, u5.b_2 {
    public static final l5.b_2 e = (l5.b_2) PROTOBUF_ENCODING;

    public final t5.a_2 d;
    private final SQLiteOpenHelper helper;

    public interface b_2 extends persistence.SQLiteEventStore.Function {}

    public static final class c_2 {
        public final String a;
        public final String b;

        public c_2(String name, String value) {
            this.a = name;
            this.b = value;
        }
    }

    public j_2(Context context, t5.a_2 config) {
        this.d = config;
        this.helper = new SQLiteOpenHelper(context, "com.google.android.datatransport.events", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras BLOB)");
                // Unlike the library's schema, these tables declare no foreign keys, so deleting
                // an event removes nothing else on its own.
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, payload_encoding TEXT, inline BOOLEAN NOT NULL DEFAULT 1)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
                db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
    }

    public SQLiteDatabase d() { return helper.getWritableDatabase(); }

    public static Object j(Cursor cursor, b_2 function) { return tryWithCursor(cursor, function); }

    /**
     * Unlike SQLiteEventStore, getting the database and beginning the transaction are not retried
     * until a timeout, so no SynchronizationException is raised here.
     */
    public Object k(b_2 function) {
        SQLiteDatabase db = d();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The row id of a transport context, or null if none is stored. */
    public Long g(SQLiteDatabase db, o5.j_2 context) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        String priority = String.valueOf(w5.a_2.a(context.d()));
        String[] args;
        if (context.c() != null) {
            selection.append(" and extras = ?");
            args = new String[] {context.b(), priority, Base64.encodeToString(context.c(), 0)};
        } else {
            selection.append(" and extras is null");
            args = new String[] {context.b(), priority};
        }
        return (Long) j(db.query("transport_contexts", new String[] {"_id"}, selection.toString(), args, null, null, null),
                cursor -> ((Cursor) cursor).moveToNext() ? ((Cursor) cursor).getLong(0) : null);
    }

    @Override
    public h_2 n0(o5.j_2 context, o5.f_2 event) {
        long id = (Long) k(new TaskCallback(this, context, event));
        return id < 1 ? null : new t5.b_2(id, context, event);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterable<h_2> G0(o5.j_2 context) {
        return (List<h_2>) k(new CallbackDispatcher(this, context));
    }

    @Override
    public void I(Iterable<h_2> events) {
        StringBuilder ids = new StringBuilder();
        for (h_2 event : events) {
            if (ids.length() > 0) ids.append(',');
            ids.append(event.b());
        }
        if (ids.length() == 0) return;
        k(db -> {
            SQLiteDatabase database = (SQLiteDatabase) db;
            // These three deletes stand in for the library's cascade: metadata and payload rows go
            // first, by the same comma-joined ids such as "4,7,9".
            database.execSQL("DELETE FROM event_metadata WHERE event_id in (" + ids + ")");
            database.execSQL("DELETE FROM event_payloads WHERE event_id in (" + ids + ")");
            database.execSQL("DELETE FROM events WHERE _id in (" + ids + ")");
            return null;
        });
    }

    @Override
    public boolean W(o5.j_2 context) {
        return (Boolean) k(db -> {
            Long contextId = g((SQLiteDatabase) db, context);
            return contextId != null && (Boolean) j(((SQLiteDatabase) db).rawQuery(
                    "SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[] {contextId.toString()}),
                    cursor -> ((Cursor) cursor).moveToNext());
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T a(u5.b_2.a_2<T> criticalSection) {
        return (T) k(db -> criticalSection.l());
    }

    public void close() { helper.close(); }
}
