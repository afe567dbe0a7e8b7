// Stand-in for datatransport's cursor-reading lambdas as a copied class names them (R8 put them in this package):
// READ_CONTEXTS reads transport_contexts rows (_id, backend_name, priority, extras) as transport contexts.
package firebaseui;

import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import persistence.SQLiteEventStore;

public final class CursorFunctions {
    public static final SQLiteEventStore.Function READ_CONTEXTS = input -> {
        Cursor cursor = (Cursor) input;
        List<o5.j_2> contexts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String extras = cursor.getString(3);
            contexts.add(new o5.j_2(cursor.getString(1), extras == null ? null : Base64.decode(extras, 0),
                    w5.a_2.b(cursor.getInt(2))));
        }
        return contexts;
    };

    private CursorFunctions() {}
}
