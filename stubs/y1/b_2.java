// Stand-in for WorkManager's Constraints (obfuscated name y1.b_2; i = NONE). The builder's fields as the code
// sets them: a = requires charging, b = required network type, c = requires battery not low.
package y1;

import androidx.work.NetworkType;

public final class b_2 {
    public static final b_2 i = new b_2(new a_2());

    public final boolean requiresCharging;
    public final NetworkType requiredNetworkType;
    public final boolean requiresBatteryNotLow;

    public b_2(a_2 builder) {
        this.requiresCharging = builder.a;
        this.requiredNetworkType = builder.b;
        this.requiresBatteryNotLow = builder.c;
    }

    public boolean hasConstraints() {
        return requiresCharging || requiresBatteryNotLow || requiredNetworkType != NetworkType.NOT_REQUIRED;
    }

    @Override
    public String toString() {
        return "Constraints{charging=" + requiresCharging + ", network=" + requiredNetworkType + ", batteryNotLow="
                + requiresBatteryNotLow + "}";
    }

    /** Constraints.Builder */
    public static final class a_2 {
        public boolean a;
        public NetworkType b = NetworkType.NOT_REQUIRED;
        public boolean c;
    }
}
