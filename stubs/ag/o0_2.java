// Stand-in for gRPC's Metadata (obfuscated): h(key, value) = put.
package ag;

import java.util.LinkedHashMap;
import java.util.Map;

public class o0_2 {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void h(String key, String value) {
        values.put(key, value);
    }
}
