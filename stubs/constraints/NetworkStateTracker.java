// Stand-in for WorkManager's NetworkStateTracker: the active network's state, refreshed on connectivity broadcasts.
package constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import k2.TaskExecutor;

@SuppressWarnings("deprecation")
public class NetworkStateTracker extends BroadcastReceiverConstraintTracker<NetworkState> {
    private final ConnectivityManager connectivityManager;

    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        this.connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public NetworkState getValue() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        boolean validated = false;
        android.net.Network active = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = active != null ? connectivityManager.getNetworkCapabilities(active) : null;
        if (capabilities != null) validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        boolean metered = connectivityManager.isActiveNetworkMetered();
        boolean notRoaming = info != null && !info.isRoaming();
        return new NetworkState(connected, validated, metered, notRoaming);
    }

    /**
     * WorkManager tracks the network with a default-network callback from API 24 on. This stub
     * uses the connectivity broadcast at every API level.
     */
    @Override
    public IntentFilter getIntentFilter() { return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION); }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) setValue(getValue());
    }
}
