// Stand-in for androidx.activity's ActivityResultLauncher (obfuscated twin: activity.result.c_2): starts the contract's intent from the host activity and hands the parsed result to the callback.
package androidx.activity.result;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.function.Supplier;

public class ActivityResultLauncher<I> extends c_2<I> {
    /** The action of the intent the permission contracts make; the activity asks for permissions instead of starting it. */
    public static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    private final Supplier<ComponentActivity> host;
    private final ActivityResultContract<I, ?> contract;
    private final b_2<Object> callback;

    @SuppressWarnings("unchecked")
    public <O> ActivityResultLauncher(Supplier<ComponentActivity> host, ActivityResultContract<I, O> contract, b_2<O> callback) {
        this.host = host;
        this.contract = contract;
        this.callback = (b_2<Object>) callback;
    }

    public void launch(I input) {
        launch(input, null);
    }

    public void launch(I input, Object options) {
        ComponentActivity activity = host.get();
        Object known = contract.getSynchronousResult(activity, input);
        if (known != null) {
            callback.c(known);
            return;
        }
        activity.startForResult(this, contract.createIntent(activity, input));
    }

    @Override
    public void a(I input, Object options) {
        launch(input, options);
    }

    public void unregister() {
    }

    public ActivityResultContract<I, ?> getContract() {
        return contract;
    }

    /** Called by the host activity with the result of what this launcher started. */
    public void deliver(int resultCode, Intent data) {
        callback.c(contract.parseResult(resultCode, data));
    }
}
