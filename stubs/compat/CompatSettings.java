// Stand-in for AppCompat's AppCompatDelegate.setCompatVectorFromResourcesEnabled: nothing here reads the flag.
package compat;

public final class CompatSettings {
    public static void setEnabled(boolean value) {}

    private CompatSettings() {}
}
