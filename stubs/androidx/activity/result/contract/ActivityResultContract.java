// Stand-in for androidx.activity's ActivityResultContract: how an input becomes an Intent, and a result an output.
package androidx.activity.result.contract;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public abstract O parseResult(int resultCode, Intent intent);

    /** An answer known without starting anything, or null. */
    public O getSynchronousResult(Context context, I input) {
        return null;
    }
}
