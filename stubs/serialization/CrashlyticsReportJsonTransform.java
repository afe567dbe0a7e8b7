// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform under its real name: parseEntry and the
// ObjectParser (parse; one type with ib.a_2.a_3).
package serialization;

import android.util.JsonReader;

import java.io.IOException;

public final class CrashlyticsReportJsonTransform {
    public interface ObjectParser extends ib.a_2.a_3 {
        Object parse(JsonReader reader) throws IOException;

        @Override
        default Object c(JsonReader reader) throws IOException { return parse(reader); }
    }

    /** One entry of a report read as JSON. */
    public static Object parseEntry(JsonReader reader) { return json.JsonParsing.parse(reader); }

    private CrashlyticsReportJsonTransform() {}
}
