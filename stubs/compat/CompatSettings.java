// Stand-in for AppCompat's AppCompatDelegate.setCompatVectorFromResourcesEnabled: keeps the flag.
package compat;

public final class CompatSettings {
    private static volatile boolean enabled;

    public static void setEnabled(boolean value) { enabled = value; }

    private CompatSettings() {}
}
