// Stand-in for Firebase In-App Messaging's thick campaign content proto: its campaign id and text.
package messaging;

public class CampaignEntry {
    public static class Content {
        public String text = "";

        public String getText() {
            return text;
        }
    }

    public String campaignId = "";
    public final Content content = new Content();

    public String getCampaignId() {
        return campaignId;
    }

    public Content getContent() {
        return content;
    }
}
