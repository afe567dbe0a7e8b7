// Stand-in for FirebaseUI's HelperActivityBase intent helper (obfuscated; b0 = createBaseIntent).
package u4;

import android.content.Context;
import android.content.Intent;

public class c_2 {
    public static Intent b0(Context context, Class<?> target, s4.c_2 flowParams) {
        return new Intent(context, target).putExtra("extra_flow_params", flowParams);
    }
}
