package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * The backend when ads are off (the "ads" preference is false, e.g. for pro users): nothing is loaded or
 * shown, and every listener hears at once that no ad came.
 */
public class NoAdsManager extends AdManager {
    /**
     * Created lazily by AdManager.getInstance.
     */
    public static NoAdsManager singleton;

    @Override
    public String getSdkName() {
        return "no_ads";
    }

    @Override
    public void initialize(Context context) {
    }

    @Override
    public void release(Context context) {
    }

    @Override
    public void loadInline(Context context, int resourceId, AdLoadListener listener) {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    @Override
    public void loadBanner(String placementGuid, ViewGroup container, AdLoadListener listener) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    @Override
    public void showInterstitial(FragmentActivity fragment, AdLoadListener listener) {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }
}
