// Stand-in for Firebase In-App Messaging's InAppMessage under the app's readable name (twin: ad.h_2).
package messages;

import java.util.Map;

public class DisplayMessage extends ad.h_2 {
    public DisplayMessage(ad.d_2 campaignMetadata, Map<String, String> data) {
        super(campaignMetadata, data);
    }
}
