package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * An eleven-slot view binding filled by hand, used for two layouts. Slot 0 is the root; the fields
 * name the slots as each user reads them (callers cast to the type they put there):
 * <ul>
 * <li>saved item row (item_barcode): root, avatar, bodyText, divider, filterButton (=
 * actionButton), filterMeta, options, productImage, container, time, zinger</li>
 * <li>comparison filters card: card, firstSwitch (= thirdPartySwitch), firstLabel, secondSwitch
 * (= unverifiedPricesSwitch), secondLabel, thirdSwitch (= unverifiedRetailersSwitch), thirdLabel,
 * thirdPartyRow, unverifiedPricesRow, unverifiedRetailersRow; the switches also as priceTypeSwitch,
 * usedSwitch and ratingSwitch</li>
 * </ul>
 */
public final class TrustLevelBinding implements ViewBinding {
    public final View root;
    public final Object card;
    public final Object avatar;
    public final Object firstSwitch;
    public final Object thirdPartySwitch;
    public final Object bodyText;
    public final Object firstLabel;
    public final Object divider;
    public final Object secondSwitch;
    public final Object unverifiedPricesSwitch;
    public final Object filterButton;
    public final Object actionButton;
    public final Object secondLabel;
    public final Object filterMeta;
    public final Object thirdSwitch;
    public final Object unverifiedRetailersSwitch;
    public final Object options;
    public final Object thirdLabel;
    public final Object productImage;
    public final Object thirdPartyRow;
    public final Object container;
    public final Object unverifiedPricesRow;
    public final Object time;
    public final Object unverifiedRetailersRow;
    public final Object zinger;
    /** The filter switches under the names of the filters they drive. */
    public final Object priceTypeSwitch;
    public final Object usedSwitch;
    public final Object ratingSwitch;

    public TrustLevelBinding(View root, Object slot1, Object slot2, Object slot3, Object slot4, Object slot5,
            Object slot6, Object slot7, Object slot8, Object slot9, Object slot10) {
        this.root = root;
        this.card = root;
        this.avatar = slot1;
        this.firstSwitch = slot1;
        this.thirdPartySwitch = slot1;
        this.bodyText = slot2;
        this.firstLabel = slot2;
        this.divider = slot3;
        this.secondSwitch = slot3;
        this.unverifiedPricesSwitch = slot3;
        this.filterButton = slot4;
        this.actionButton = slot4;
        this.secondLabel = slot4;
        this.filterMeta = slot5;
        this.thirdSwitch = slot5;
        this.unverifiedRetailersSwitch = slot5;
        this.options = slot6;
        this.thirdLabel = slot6;
        this.productImage = slot7;
        this.thirdPartyRow = slot7;
        this.container = slot8;
        this.unverifiedPricesRow = slot8;
        this.time = slot9;
        this.unverifiedRetailersRow = slot9;
        this.zinger = slot10;
        this.priceTypeSwitch = slot1;
        this.usedSwitch = slot3;
        this.ratingSwitch = slot5;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
