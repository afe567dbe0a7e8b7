/*
 * Immutable bundle of seven strings, a Config and an int size, each assigned once in the
 * constructor and read through public final fields. Nothing is checked, so null strings or config
 * and any size, including zero or negative, are stored exactly as passed.
 */
package app.component;

import fb.Config;

public class ConfigRecord {
    public final String name;
    public final String url;
    public final String version;
    public final String path;
    public final Config config;
    public final String token;
    public final String region;
    public final String label;
    public final int size;

    public ConfigRecord(String name, String url, String version, String path, Config config, String token, String region,
                        String label, int size) {
        this.name = name;
        this.url = url;
        this.version = version;
        this.path = path;
        this.config = config;
        this.token = token;
        this.region = region;
        this.label = label;
        this.size = size;
    }
}
