// Stand-in for Firebase In-App Messaging's CampaignMetadata (obfuscated; c = campaign id, d = test message).
package ad;

public class d_2 {
    public final String b;
    public final String c;
    public final boolean d;

    public d_2(String campaignName, String campaignId, boolean isTestMessage) {
        b = campaignName;
        c = campaignId;
        d = isTestMessage;
    }
}
