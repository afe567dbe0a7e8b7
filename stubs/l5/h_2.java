// Stand-in for datatransport's TransportScheduleCallback under its obfuscated name: told when an event is stored (null) or failed.
package l5;

public interface h_2 {
    void h(Exception error);
}
