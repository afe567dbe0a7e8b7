// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform as copied lambdas name it: parseEntry, the report
// encoder and the ObjectParser (JsonAdapter.parse; one type with ib.a_2.a_3).
package crashreports;

import android.util.JsonReader;

import java.io.IOException;

public final class ReportJsonParser {
    public static final json.JsonPayload encoder = (json.JsonPayload) ib.a_2.a;

    public interface JsonAdapter extends ib.a_2.a_3 {
        Object parse(JsonReader reader) throws IOException;

        @Override
        default Object c(JsonReader reader) throws IOException { return parse(reader); }
    }

    /** One entry of a report read as JSON. */
    public static Object parseEntry(JsonReader reader) { return json.JsonParsing.parse(reader); }

    private ReportJsonParser() {}
}
