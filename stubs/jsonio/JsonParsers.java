// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform under another copied name: read and the
// ObjectParser (JsonAdapter.readJson; one type with ib.a_2.a_3).
package jsonio;

import android.util.JsonReader;

public final class JsonParsers {
    public interface JsonAdapter extends ib.a_2.a_3 {
        Object readJson(JsonReader reader);

        @Override
        default Object c(JsonReader reader) { return readJson(reader); }
    }

    /** One value of a report read as JSON. */
    public static Object read(JsonReader reader) { return json.JsonParsing.parse(reader); }

    private JsonParsers() {}
}
