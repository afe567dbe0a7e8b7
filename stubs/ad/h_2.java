// Stand-in for Firebase In-App Messaging's InAppMessage (obfuscated; b = campaign metadata, c = custom data).
package ad;

import java.util.Map;

public class h_2 {
    public final d_2 b;
    public final Map<String, String> c;

    public h_2(d_2 campaignMetadata, Map<String, String> data) {
        b = campaignMetadata;
        c = data;
    }
}
