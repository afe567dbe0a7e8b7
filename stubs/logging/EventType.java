// Stand-in for ML Kit's logged event types (keys of the sender's counters).
package logging;

public enum EventType { UNKNOWN_EVENT }
