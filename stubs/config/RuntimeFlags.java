// Stand-in for a library's process-wide runtime flag (set once a driver has run).
package config;

public final class RuntimeFlags {
    public static volatile boolean enabled;

    private RuntimeFlags() {
    }
}
