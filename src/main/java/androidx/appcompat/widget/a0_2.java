package androidx.appcompat.widget;

import android.os.Bundle;

/** A one-entry Bundle of analytics parameters (R8 outlined this pair of calls into this class). */
public final class a0_2 {
    private a0_2() {
    }

    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
