// Stand-in for Firebase Crashlytics' CrashlyticsReport under another copied name: its custom attribute (key, value).
package reports;

public final class Report {
    public static final class Attribute {
        private final String key;
        private final String value;

        public Attribute(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() { return key; }

        public String getValue() { return value; }
    }

    private Report() {}
}
