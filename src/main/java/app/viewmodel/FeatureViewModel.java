package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The What's New screen's state: for each drip campaign whether it is completed and whether the
 * user muted it, filled from users/{uid}/drips (FirestoreListener). The feature list binds its
 * nine pages to the same values under page names: a page is checked when its feature is completed,
 * and greyed ("enabled" in the binding) when it is muted.
 */
public class FeatureViewModel extends ViewModel {
    public final MutableLiveData<Boolean> extensionDesktopCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> extensionDesktopMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> extensionMobileCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> extensionMobileMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> importCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> importMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> nowInStockCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> nowInStockMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> priceDropsCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> priceDropsMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> priceHistoryCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> priceHistoryMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> priceMatchingCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> priceMatchingMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> searchAlertsCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> searchAlertsMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> shareCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> shareMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> upgradeCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> upgradeMuted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> watchlistCompleted = new MutableLiveData<>();
    public final MutableLiveData<Boolean> watchlistMuted = new MutableLiveData<>();

    // The list's pages (WhatsNewListFragment): first extension-desktop, second extension-mobile,
    // third now-in-stock, fourth price-drops, fifth price-history, sixth search-alerts, seventh
    // share, eighth upgrade, ninth watchlist.
    public final MutableLiveData<Boolean> firstPageChecked = extensionDesktopCompleted;
    public final MutableLiveData<Boolean> firstPageEnabled = extensionDesktopMuted;
    public final MutableLiveData<Boolean> secondPageChecked = extensionMobileCompleted;
    public final MutableLiveData<Boolean> secondPageEnabled = extensionMobileMuted;
    public final MutableLiveData<Boolean> thirdPageChecked = nowInStockCompleted;
    public final MutableLiveData<Boolean> thirdPageEnabled = nowInStockMuted;
    public final MutableLiveData<Boolean> fourthPageChecked = priceDropsCompleted;
    public final MutableLiveData<Boolean> fourthPageEnabled = priceDropsMuted;
    public final MutableLiveData<Boolean> fifthPageChecked = priceHistoryCompleted;
    public final MutableLiveData<Boolean> fifthPageEnabled = priceHistoryMuted;
    public final MutableLiveData<Boolean> sixthPageChecked = searchAlertsCompleted;
    public final MutableLiveData<Boolean> sixthPageEnabled = searchAlertsMuted;
    public final MutableLiveData<Boolean> seventhPageChecked = shareCompleted;
    public final MutableLiveData<Boolean> seventhPageEnabled = shareMuted;
    public final MutableLiveData<Boolean> eighthPageChecked = upgradeCompleted;
    public final MutableLiveData<Boolean> eighthPageEnabled = upgradeMuted;
    public final MutableLiveData<Boolean> ninthPageChecked = watchlistCompleted;
    public final MutableLiveData<Boolean> ninthPageEnabled = watchlistMuted;
}
