// Stand-in for androidx.activity's ComponentActivity on android.app.Activity: a lifecycle (field c) its callbacks move, view models, Back through a dispatcher (field g), and result launchers (S is registerForActivityResult).
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.b_2;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class ComponentActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    protected static final int FIRST_LAUNCHER_CODE = 0x7F000000;

    public final Lifecycle c = new Lifecycle();
    public final OnBackPressedDispatcher g = new OnBackPressedDispatcher(this::backFallback);
    /** The same dispatcher under its real name. */
    public final OnBackPressedDispatcher onBackPressedDispatcher = g;
    private ViewModelStore viewModelStore;
    /**
     * Kept per instance and never saved, so a result reaching a recreated activity falls to super
     * here; androidx restores its launches from saved state.
     */
    private final SparseArray<ActivityResultLauncher<?>> launched = new SparseArray<>();
    private int nextLauncherCode = FIRST_LAUNCHER_CODE;

    public ComponentActivity() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return c;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // A recreated activity gets a fresh store here; androidx carries the old one across
        // configuration changes.
        if (viewModelStore == null) viewModelStore = new ViewModelStore();
        return viewModelStore;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return g;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        c.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        c.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        c.setCurrentState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        c.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        c.setCurrentState(Lifecycle.State.DESTROYED);
        if (viewModelStore != null && !isChangingConfigurations()) viewModelStore.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        g.onBackPressed();
    }

    private void backFallback() {
        super.onBackPressed();
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, b_2<O> callback) {
        // Registers in any lifecycle state here; androidx throws IllegalStateException once the
        // activity is STARTED.
        return new ActivityResultLauncher<>(() -> this, contract, callback);
    }

    /** Obfuscated name of registerForActivityResult. */
    public <I, O> ActivityResultLauncher<I> S(ActivityResultContract<I, O> contract, b_2<O> callback) {
        return registerForActivityResult(contract, callback);
    }

    /** Starts a launcher's intent (or asks for its permissions) under a request code of its own. */
    public void startForResult(ActivityResultLauncher<?> launcher, Intent intent) {
        int code = nextLauncherCode++;
        launched.put(code, launcher);
        if (ActivityResultLauncher.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            requestPermissions(intent.getStringArrayExtra(ActivityResultLauncher.EXTRA_PERMISSIONS), code);
        } else {
            startActivityForResult(intent, code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultLauncher<?> launcher = launched.get(requestCode);
        if (launcher != null) {
            launched.remove(requestCode);
            // Delivered at once, even while stopped; androidx holds the result until the activity
            // is STARTED.
            launcher.deliver(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ActivityResultLauncher<?> launcher = launched.get(requestCode);
        if (launcher != null) {
            launched.remove(requestCode);
            Intent data = new Intent()
                    .putExtra(ActivityResultLauncher.EXTRA_PERMISSIONS, permissions)
                    .putExtra(ActivityResultLauncher.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
            launcher.deliver(RESULT_OK, data);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
