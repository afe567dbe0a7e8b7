package app.ui.items;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.zalvaza.tordera.models.SavedItem;

import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import app.auth.DeeplinkUtils;
import app.auth.UtmTracker;
import app.nativeads.DispatchingListener;
import app.ui.binding.PanelBinding;
import app.viewmodel.ComparisonViewModel;

/**
 * The comparison's empty state (item_prospector_empty, PanelBinding variant 2): no prices at all
 * (introZeroPrices) or all of them hidden by filters (introHiddenPrices). It offers a web search
 * for the product (by barcode or by title) and a form for its name, store and price, saved to the
 * user's saved item.
 */
public class SavedItemHolder extends RecyclerView.ViewHolder {
    public final FragmentActivity activity;
    public final ComparisonViewModel viewModel;
    public final Views binding;
    public SavedItem savedItem;

    public SavedItemHolder(FragmentActivity activity, PanelBinding panel) {
        super(panel.getRoot());
        this.activity = activity;
        this.viewModel = new ViewModelProvider(activity).get(ComparisonViewModel.class);
        Views views = new Views();
        views.container = panel.root;
        views.browse = panel.viewOne;
        views.browseAction = panel.containerOne;
        views.introHiddenPrices = panel.buttonOne;
        views.introZeroPrices = panel.labelTwo;
        views.price = panel.inputOne;
        views.productName = panel.buttonTwo;
        views.saveUserGen = panel.inputThree;
        views.search = panel.labelOne;
        views.searchAction = panel.containerTwo;
        views.store = panel.inputTwo;
        views.userGen = panel.pager;
        this.binding = views;
        ((MaterialButton) views.searchAction).setOnClickListener(view -> search(true));
        ((MaterialButton) views.browseAction).setOnClickListener(view -> search(false));
        ((MaterialButton) views.saveUserGen).setOnClickListener(view -> saveUserGenerated());
    }

    /** Searches the web for the product: by barcode (search) or by title (browse). */
    private void search(boolean byBarcode) {
        if (savedItem == null) {
            return;
        }
        String query = byBarcode && savedItem.getBarcode() != null
                ? savedItem.getBarcode().toString() : savedItem.getTitle();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        DeeplinkUtils.launchUrl(activity, Uri.parse("https://www.google.com/search?q=" + Uri.encode(query)), null,
                UtmTracker.getUtmSource(), UtmTracker.getUtmMedium(), UtmTracker.getUtmCampaign());
    }

    /** Writes the form's name, store and price into users/{uid}/saved/{id} (merged). */
    private void saveUserGenerated() {
        String uid = FirebaseAuth.getInstance().getUid();
        if (uid == null || savedItem == null || savedItem.documentId == null) {
            return;
        }
        Map<String, Object> fields = new HashMap<>();
        String name = ((EditText) binding.productName).getText().toString().trim();
        if (!name.isEmpty()) {
            fields.put("title", name);
        }
        String store = ((EditText) binding.store).getText().toString().trim();
        if (!store.isEmpty()) {
            fields.put("store", store);
        }
        try {
            // The locale's decimal separator, the one prices are shown with, is the decimal point;
            // currency signs and grouping separators are dropped.
            char decimal = DecimalFormatSymbols.getInstance().getDecimalSeparator();
            String typed = ((EditText) binding.price).getText().toString();
            fields.put("price", Float.parseFloat(typed.replaceAll("[^0-9" + decimal + "]", "").replace(decimal, '.')));
        } catch (NumberFormatException ignored) {
            // No price typed: only the other fields are saved.
        }
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("saved")
                .document(savedItem.documentId).set(fields, SetOptions.merge())
                .addOnSuccessListener(activity, new DispatchingListener(this));
    }

    /** The empty state's views, under the names the adapter and listeners read. */
    public static class Views {
        public Object container;
        public Object browse;
        public Object browseAction;
        public Object introHiddenPrices;
        public Object introZeroPrices;
        public Object price;
        public Object productName;
        public Object saveUserGen;
        public Object search;
        public Object searchAction;
        public Object store;
        public Object userGen;
    }
}
