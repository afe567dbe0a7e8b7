/*
 * Inflates the edit-folder layout once and looks up each of its views by id, storing them in
 * public final fields that the screen's code reads directly. Some ids are stored under two or
 * three field names, so those fields hold the very same view instance, and a change made through
 * one name shows through the others. Construction happens only through inflate, because the
 * constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zalvaza.qrcodereader.R;

/**
 * View binding of the edit-folder screen (activity_edit_folder). The listeners read some views
 * under two names: nameField = folderName, includeField = searchTerms = queryInput, ratingLabel =
 * qualityLabel, addressSwitch = emailSwitch, addressText = emailText, advancedToggle = emptyView.
 */
public final class EditFolderBinding implements ViewBinding {
    /**
     * Cast from the inflated view in the constructor, so the layout's top element must be a
     * LinearLayout or construction throws ClassCastException; getRoot returns it.
     */
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final ScrollView scrollView;
    public final EditText nameField;
    public final EditText folderName;
    public final Switch smartSwitch;
    public final TextView alertTypeDescription;
    public final ViewFlipper alertTypeSwitcher;
    public final LinearLayout hotDealsOptions;
    public final LinearLayout priceOptions;
    public final LinearLayout discountOptions;
    public final LinearLayout targetPriceOptions;
    public final EditText includeField;
    public final EditText searchTerms;
    public final EditText queryInput;
    public final Button advancedToggle;
    public final Button emptyView;
    public final LinearLayout resultsView;
    public final LinearLayout contentView;
    public final EditText excludeField;
    public final LinearLayout footerView;
    public final TextView ratingLabel;
    public final TextView qualityLabel;
    public final LinearLayout notifyRow;
    public final CheckBox notifyToggle;
    public final LinearLayout notificationOptions;
    public final Switch pushSwitch;
    public final LinearLayout priceRow;
    public final CheckBox priceToggle;
    public final LinearLayout stockRow;
    public final CheckBox stockToggle;
    public final Switch addressSwitch;
    public final Switch emailSwitch;
    public final TextView addressText;
    public final TextView emailText;

    private EditFolderBinding(View root) {
        this.root = (LinearLayout) root;
        // findViewById's result is cast to each field's declared type at assignment, so a layout
        // view of another type fails here with ClassCastException, while an id absent from the
        // layout leaves its field null.
        toolbar = root.findViewById(R.id.toolbar);
        scrollView = root.findViewById(R.id.scroll_view);
        // Chained assignment runs right to left on one lookup, so nameField and folderName are the
        // same EditText, not two copies.
        nameField = folderName = root.findViewById(R.id.name);
        smartSwitch = root.findViewById(R.id.smart_switch);
        alertTypeDescription = root.findViewById(R.id.alert_type_description);
        alertTypeSwitcher = root.findViewById(R.id.alert_type_switcher);
        hotDealsOptions = root.findViewById(R.id.hot_deals_options);
        priceOptions = root.findViewById(R.id.price_options);
        discountOptions = root.findViewById(R.id.discount_options);
        targetPriceOptions = root.findViewById(R.id.target_price_options);
        // One lookup fills all three fields; text set through searchTerms is what includeField and
        // queryInput read.
        includeField = searchTerms = queryInput = root.findViewById(R.id.include);
        // Both fields are the same Button, even though one is named emptyView.
        advancedToggle = emptyView = root.findViewById(R.id.advanced);
        // Field names do not match ids here: resultsView holds advanced_options, contentView holds
        // exclude_row, and footerView holds rating_row.
        resultsView = root.findViewById(R.id.advanced_options);
        contentView = root.findViewById(R.id.exclude_row);
        excludeField = root.findViewById(R.id.exclude);
        footerView = root.findViewById(R.id.rating_row);
        ratingLabel = qualityLabel = root.findViewById(R.id.rating);
        notifyRow = root.findViewById(R.id.notify_row);
        notifyToggle = root.findViewById(R.id.notify_toggle);
        notificationOptions = root.findViewById(R.id.notification_options);
        pushSwitch = root.findViewById(R.id.push_switch);
        priceRow = root.findViewById(R.id.price_row);
        priceToggle = root.findViewById(R.id.price_toggle);
        stockRow = root.findViewById(R.id.stock_row);
        stockToggle = root.findViewById(R.id.stock_toggle);
        addressSwitch = emailSwitch = root.findViewById(R.id.email_switch);
        addressText = emailText = root.findViewById(R.id.email_text);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root is not yet in any hierarchy; the
     * caller must place getRoot() itself, for example as the activity's content view.
     */
    public static EditFolderBinding inflate(LayoutInflater inflater) {
        return new EditFolderBinding(inflater.inflate(R.layout.activity_edit_folder, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
