/*
 * Forwards each load and show call to the shared NimbusAdManager, after wrapping the caller's
 * listener in an app listener type built from that call's arguments. initialize and release act on
 * both the AdMob and Nimbus singletons.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.listeners.CallbackDispatcher;
import app.listeners.TaskCallback;
import app.ui.ActionCallback;

/**
 * Combines the Nimbus and AdMob ad managers; ad requests go through Nimbus.
 */
public class HybridAdManager extends AdManager {
    /**
     * Created by AdManager.getInstance the first time the hybrid SDK name is used, and reused
     * after that.
     */
    public static HybridAdManager instance3;

    @Override // ads.AdManager
    public String getSdkName() {
        return "hybrid";
    }

    @Override // ads.AdManager
    public void initialize(final Context context) {
        // Both backends are initialized, AdMob first, even though only Nimbus receives requests
        // through this class.
        AdMobAdManager.getInstance().initialize(context);
        NimbusAdManager.shared().initialize(context);
    }

    @Override // ads.AdManager
    public void loadInline(final Context context, int resourceId, final AdManager.AdLoadListener listener) {
        AdManager.AdLoadListener nimbusListener = new ActionCallback(listener, context, resourceId);
        NimbusAdManager.shared().loadInline(context, resourceId, nimbusListener);
    }

    @Override // ads.AdManager
    public void loadBanner(final String placementGuid, final ViewGroup container, final AdManager.AdLoadListener listener) {
        // The caller's listener is passed on, so it receives the banner load result.
        AdManager.AdLoadListener nimbusListener = new TaskCallback(listener, placementGuid, container);
        NimbusAdManager.shared().loadBanner(placementGuid, container, nimbusListener);
    }

    @Override // ads.AdManager
    public void showInterstitial(FragmentActivity fragment, final AdManager.AdLoadListener listener) {
        // The activity is cast to androidx.fragment.app.r_2 for the wrapper's constructor.
        AdManager.AdLoadListener nimbusListener = new CallbackDispatcher(listener, (androidx.fragment.app.r_2) fragment);
        NimbusAdManager.shared().showInterstitial(fragment, nimbusListener);
    }

    @Override // ads.AdManager
    public void release(Context context) {
        // NimbusAdManager.release does nothing, so only the AdMob call here frees anything.
        NimbusAdManager.shared().release(context);
        AdMobAdManager.getInstance().release(context);
    }
}
