package app.viewmodel;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.prospector.ReportComparison;

import ads.model.AdInfo;
import ads.model.ChainedAdInfo;

/**
 * Groups observable state into nested holders. Each holder is created once in the constructor and
 * its fields are final, so observers stay attached for the ViewModel's whole life.
 */
public class ComparisonViewModel extends ViewModel {
    public final MutableLiveData<Drawable> image;
    public final FavoritesState favorites;
    public final AccountState profile;
    public final SavedState savedItems;
    public final ReportState report;
    public final SearchState search;
    public final NavigationState navigation;
    
    public static class FavoritesState {
        public final MutableLiveData<java.util.List<AdInfo>> accounts;
        public final MutableLiveData<AdInfo> favorite;
        
        public FavoritesState() {
            // Each LiveData here starts with no value, so getValue() returns null until one is
            // posted.
            accounts = new MutableLiveData<>();
            favorite = new MutableLiveData<>();
        }
    }
    public static class AccountState {
        public final MutableLiveData<AdInfo> account;
        
        public AccountState() {
            new MutableLiveData<>();
            account = new MutableLiveData<>();
        }
    }
    public static class SavedState {
        public final MutableLiveData<java.util.List<ChainedAdInfo>> products;
        public final MutableLiveData<java.util.List<ChainedAdInfo>> folders;
        public final MutableLiveData<String> productQuery;
        public final MutableLiveData<String> productSort;
        public final MutableLiveData<SavedItem> savedItem;
        /**
         * The Integer and Boolean fields hold null before their first value, so unboxing
         * getValue() at that point throws NullPointerException.
         */
        public final MutableLiveData<Integer> productCount;
        public final MutableLiveData<Integer> folderCount;
        public final MutableLiveData<String> folderSort;
        public final MutableLiveData<String> folderQuery;
        public final MutableLiveData<String> tag;
        public final MutableLiveData<Boolean> hasItems;
        public final MutableLiveData<ChainedAdInfo> selected;
        
        public SavedState() {
            products = new MutableLiveData<>();
            folders = new MutableLiveData<>();
            productQuery = new MutableLiveData<>();
            productCount = new MutableLiveData<>();
            folderCount = new MutableLiveData<>();
            folderQuery = new MutableLiveData<>();
            productSort = new MutableLiveData<>();
            folderSort = new MutableLiveData<>();
            savedItem = new MutableLiveData<>();
            tag = new MutableLiveData<>();
            hasItems = new MutableLiveData<>();
            selected = new MutableLiveData<>();
        }
    }
    public static class ReportState {
        public final MutableLiveData<ReportComparison> comparison;
        public final MutableLiveData<Integer> score;
        public final MutableLiveData<String> summary;
        public final MutableLiveData<java.util.List<ChainedAdInfo>> items;
        public final MutableLiveData<Boolean> isPro;
        /**
         * The upgrade options live inside the report state and are created together with it.
         */
        public final UpgradeState upgrade;
        
        public ReportState() {
            comparison = new MutableLiveData<>();
            score = new MutableLiveData<>();
            summary = new MutableLiveData<>();
            items = new MutableLiveData<>();
            isPro = new MutableLiveData<>();
            upgrade = new UpgradeState();
        }
        
        public static class UpgradeState {
            public final MutableLiveData<Boolean> canUpgrade;
            public final MutableLiveData<Integer> limit;
            public final UpgradeOption scan;
            public final UpgradeOption watch;
            public final UpgradeOption search;
            public final UpgradeOption share;
            
            public UpgradeState() {
                canUpgrade = new MutableLiveData<>();
                limit = new MutableLiveData<>();
                // Scan, watch and search are constructed with true, and share is the only option
                // constructed with false.
                scan = new UpgradeOption(true);
                watch = new UpgradeOption(true);
                search = new UpgradeOption(true);
                share = new UpgradeOption(false);
            }
            
            public static class UpgradeOption {
                public final MutableLiveData<Boolean> enabled;
                public final MutableLiveData<Integer> used;
                
                /**
                 * enabled receives defaultValue while used is left without a value.
                 */
                public UpgradeOption(boolean defaultValue) {
                    enabled = new MutableLiveData<>();
                    used = new MutableLiveData<>();
                    enabled.j(defaultValue);
                }
            }
        }
    }
    public static class SearchState {
        public final MutableLiveData<String> name;
        public final MutableLiveData<String> imageUrl;
        public final MutableLiveData<String> category;
        public final MutableLiveData<String> query;
        public final MutableLiveData<String> price;
        public final MutableLiveData<Integer> count;
        
        public SearchState() {
            name = new MutableLiveData<>();
            imageUrl = new MutableLiveData<>();
            category = new MutableLiveData<>();
            query = new MutableLiveData<>();
            price = new MutableLiveData<>();
            count = new MutableLiveData<>();
        }
    }
    public static class NavigationState {
        public final MutableLiveData<Fragment> fragment;
        public final MutableLiveData<Boolean> visible;
        
        public NavigationState() {
            fragment = new MutableLiveData<>();
            visible = new MutableLiveData<>();
        }
    }
    
    /**
     * Every holder is built eagerly, so none of these fields is ever null.
     */
    public ComparisonViewModel() {
        this.image = new MutableLiveData<>();
        this.favorites = new FavoritesState();
        this.profile = new AccountState();
        this.savedItems = new SavedState();
        this.report = new ReportState();
        this.search = new SearchState();
        this.navigation = new NavigationState();
    }
}
