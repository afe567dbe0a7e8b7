// Stand-in for Firebase In-App Messaging's stored campaign proto (obfuscated; J = its campaign id).
package je;

public class a_2 {
    public String campaignId;

    public Object J() {
        return campaignId;
    }
}
