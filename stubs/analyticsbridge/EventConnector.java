// Stand-in for Firebase In-App Messaging's analytics event stream: the event names it was told.
package analyticsbridge;

import java.util.ArrayList;
import java.util.List;

public class EventConnector {
    public final List<String> events = new ArrayList<>();

    public void record(String eventName) {
        events.add(eventName);
    }
}
