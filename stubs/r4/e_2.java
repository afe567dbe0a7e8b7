// Stand-in for FirebaseUI's FirebaseAuthUIActivityResultContract (obfuscated): sign-in intent in, authentication result out.
package r4;

import android.content.Context;
import android.content.Intent;

public class e_2 extends androidx.activity.result.contract.ActivityResultContract<Intent, s4.b_2> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public s4.b_2 parseResult(int resultCode, Intent intent) {
        return new s4.b_2(resultCode, h_2.fromResultIntent(intent));
    }
}
