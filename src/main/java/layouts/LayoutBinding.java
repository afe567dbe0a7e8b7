package layouts;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A five-slot view binding filled by hand for small rows; slot 0 is the root and the fields name
 * the other slots as each row reads them (callers cast to the type they put there):
 * <ul>
 * <li>related header: root, arrow, divider, root, label</li>
 * <li>simple product row: root, divider, image, root, title</li>
 * <li>watchlist discover row: root, header, pageIndicator, viewPager, viewPagerContainer</li>
 * <li>filtered offer row: root, icon, notes, price, root</li>
 * </ul>
 */
public final class LayoutBinding extends views.ExpandableViews implements ViewBinding {
    public final View root;
    public final Object arrow;
    public final Object header;
    public final Object icon;
    public final Object image;
    public final Object pageIndicator;
    public final Object notes;
    public final Object viewPager;
    public final Object price;
    public final Object label;
    public final Object title;
    public final Object viewPagerContainer;

    public LayoutBinding(View root, Object slot1, Object slot2, Object slot3, Object slot4) {
        this.root = root;
        this.arrow = slot1;
        this.header = slot1;
        this.showMoreText = slot1;
        this.icon = slot1;
        this.image = slot2;
        this.pageIndicator = slot2;
        this.notes = slot2;
        this.viewPager = slot3;
        this.price = slot3;
        this.label = slot4;
        this.title = slot4;
        this.viewPagerContainer = slot4;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Obfuscated name of getRoot. */
    public View a() {
        return root;
    }
}
