// Stand-in for androidx.activity's ActivityResultContracts.RequestPermission (obfuscated twin: d.c_2): asks for one permission, answers whether it is granted.
package contracts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class RequestPermissionContract extends ActivityResultContract<String, Boolean> {
    @Override
    public Intent createIntent(Context context, String input) {
        return new Intent(ActivityResultLauncher.ACTION_REQUEST_PERMISSIONS)
                .putExtra(ActivityResultLauncher.EXTRA_PERMISSIONS, new String[] {input});
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        if (intent == null || resultCode != android.app.Activity.RESULT_OK) return false;
        int[] grants = intent.getIntArrayExtra(ActivityResultLauncher.EXTRA_PERMISSION_GRANT_RESULTS);
        if (grants == null) return false;
        for (int grant : grants) {
            if (grant == PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    /**
     * Returns the bare Boolean where androidx wraps it in a SynchronousResult; null still sends
     * the request to the launcher.
     */
    @Override
    public Boolean getSynchronousResult(Context context, String input) {
        return context.checkSelfPermission(input) == PackageManager.PERMISSION_GRANTED ? Boolean.TRUE : null;
    }
}
