/*
 * Lists the three search origins, whose label logSearch puts under "method" and toString returns.
 */
package analytics;

public enum SearchSource {
    SUGGESTED("suggested"),

    AUTO_COMPLETE("auto-complete"),

    KEYWORD("keyword");

    public String label;

    SearchSource(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
