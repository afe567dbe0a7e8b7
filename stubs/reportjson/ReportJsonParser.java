// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform under another copied name: parseFrame and the
// ObjectParser (JsonAdapter.parseJson; one type with ib.a_2.a_3).
package reportjson;

import android.util.JsonReader;

import java.io.IOException;

public final class ReportJsonParser {
    public interface JsonAdapter extends ib.a_2.a_3 {
        Object parseJson(JsonReader reader) throws IOException;

        @Override
        default Object c(JsonReader reader) throws IOException { return parseJson(reader); }
    }

    /** One stack frame of a report read as JSON. */
    public static Object parseFrame(JsonReader reader) { return json.JsonParsing.parse(reader); }

    private ReportJsonParser() {}
}
