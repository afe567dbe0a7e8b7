// Stand-in for an R8 merged-lambda class: reads event metadata rows (datatransport), passes a Remote Config fetch response on, and holds FIAM's engagement transport (b).
package f5;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class a_2 implements t5.j_2.b_2, n8.h_2, wc.n0_2.b_2 {
    private final Map<Long, Set<t5.j_2.c_2>> metadata;
    private final com.google.firebase.remoteconfig.internal.c_2.a_2 fetchResponse;
    /** FIAM's engagement transport (a datatransport Transport). */
    public Object b;

    /** Collects event_metadata rows (event_id, name, value) per event id. */
    public a_2(Map<Long, Set<t5.j_2.c_2>> metadata) {
        this.metadata = metadata;
        this.fetchResponse = null;
    }

    /** Continues a Remote Config fetch with its response once the fetched configs are stored. */
    public a_2(com.google.firebase.remoteconfig.internal.c_2.a_2 fetchResponse) {
        this.metadata = null;
        this.fetchResponse = fetchResponse;
    }

    /** FIAM's engagement logger over a transport. */
    public a_2(Object transport) {
        this.metadata = null;
        this.fetchResponse = null;
        this.b = transport;
    }

    @Override
    public Object apply(Object cursorObject) {
        Cursor cursor = (Cursor) cursorObject;
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            Set<t5.j_2.c_2> entries = metadata.get(eventId);
            if (entries == null) {
                entries = new HashSet<>();
                metadata.put(eventId, entries);
            }
            entries.add(new t5.j_2.c_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public n8.i_2 f(Object stored) {
        return n8.l_2.e(fetchResponse);
    }
}
