// Stand-in for the value a library component provider returns (tracking.Tracker): holds nothing.
package tracking;

public class Tracker {
}
