/*
 * Base for a data-binding class whose layout has a toolbar, three buttons, a StaticViewPager and
 * nested bindings for repeated rows. The constructor passes the component, root and field count to
 * ViewDataBinding and stores everything else as final fields. The pager is stored twice, so both
 * names refer to one view. Being abstract, the class is used through a subclass that provides the
 * ViewDataBinding methods.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.zalvaza.tordera.views.StaticViewPager;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarPagerBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton buttonOne;

    @NonNull
    public final AppCompatButton buttonTwo;

    /**
     * Four ProductInfoBinding items and five ProductDetailBinding rows are kept as separate
     * fields, so each row's views are reached through its own nested binding.
     */
    @NonNull
    public final ProductInfoBinding itemOne;

    @NonNull
    public final ProductInfoBinding itemTwo;

    @NonNull
    public final AppCompatButton buttonThree;

    @NonNull
    public final ProductDetailBinding rowOne;

    @NonNull
    public final ProductDetailBinding rowTwo;

    @NonNull
    public final ProductInfoBinding itemThree;

    @NonNull
    public final ProductDetailBinding rowThree;

    @NonNull
    public final ProductInfoBinding itemFour;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ProductDetailBinding rowFour;

    @NonNull
    public final StaticViewPager pager;

    /** The pager under the name the carousel's buttons use. */
    public final StaticViewPager viewPager;

    @NonNull
    public final ProductDetailBinding rowFive;

    /**
     * Constant 0 shared by all instances, independent of any constructor argument.
     */
    public static final int defaultVariant = 0;

    public ToolbarPagerBinding(Object component, View rootView, int localFieldCount,
            AppBarLayout appBar, AppCompatButton buttonOne, AppCompatButton buttonTwo,
            ProductInfoBinding itemOne, ProductInfoBinding itemTwo, AppCompatButton buttonThree,
            ProductDetailBinding rowOne, ProductDetailBinding rowTwo,
            ProductInfoBinding itemThree, ProductDetailBinding rowThree,
            ProductInfoBinding itemFour, Toolbar toolbar, ProductDetailBinding rowFour,
            StaticViewPager pager, ProductDetailBinding rowFive) {
        // localFieldCount is handed to ViewDataBinding unchanged; it sizes the set of observable
        // fields the binding tracks.
        super(component, rootView, localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.buttonThree = buttonThree;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.itemThree = itemThree;
        this.rowThree = rowThree;
        this.itemFour = itemFour;
        this.toolbar = toolbar;
        this.rowFour = rowFour;
        this.pager = pager;
        this.viewPager = pager;
        this.rowFive = rowFive;
    }
}
