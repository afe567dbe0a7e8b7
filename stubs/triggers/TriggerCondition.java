// Stand-in for Firebase In-App Messaging's TriggeringCondition proto: a trigger type or an analytics event.
package triggers;

public class TriggerCondition {
    public enum TriggerType {
        UNKNOWN_TRIGGER, APP_LAUNCH, ON_FOREGROUND
    }

    public static class Event {
        public String name = "";

        public String getName() {
            return name;
        }
    }

    public TriggerType triggerType = TriggerType.UNKNOWN_TRIGGER;
    public final Event event = new Event();

    public TriggerType getTriggerType() {
        return triggerType;
    }

    public Event getEvent() {
        return event;
    }
}
