// Stand-in for Firebase In-App Messaging's thick campaign proto: whether it shows on foreground, and its triggers.
package inappmessages;

import java.util.ArrayList;
import java.util.List;

public class ChatMessage {
    public boolean foregroundEligible;
    public final List<triggers.TriggerCondition> triggers = new ArrayList<>();

    public boolean isForegroundEligible() {
        return foregroundEligible;
    }

    public List<triggers.TriggerCondition> getTriggers() {
        return triggers;
    }
}
