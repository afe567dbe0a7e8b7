// Stand-in for Firebase Crashlytics' CrashlyticsReportJsonTransform (obfuscated name): the JSON encoder for reports
// (a) and the parser interface for report parts read back from JSON (a_3).
package ib;

import android.util.JsonReader;

import java.io.IOException;
import java.io.StringWriter;

import json.JsonEncoderBuilder;
import json.JsonEncoderContext;

public final class a_2 {
    public static final ub.a_2 a = (json.JsonPayload) value -> {
        JsonEncoderBuilder config = new JsonEncoderBuilder();
        StringWriter out = new StringWriter();
        try {
            JsonEncoderContext writer = new JsonEncoderContext(out, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, true);
            writer.add(value, false);
            writer.close();
        } catch (IOException ignored) {
            // A StringWriter does not fail.
        }
        return out.toString();
    };

    /** ObjectParser: reads one report part. */
    public interface a_3 {
        Object c(JsonReader reader) throws IOException;
    }

    private a_2() {}
}
