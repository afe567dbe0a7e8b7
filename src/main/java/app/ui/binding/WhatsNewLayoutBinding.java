/*
 * Declares the binding type for a what's-new layout made of nine included CheckRowBinding pages
 * under a toolbar, with an optional FeatureViewModel variable. Subclasses supply the mapped views
 * through the constructor and must implement setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.viewmodel.FeatureViewModel;

public abstract class WhatsNewLayoutBinding extends ViewDataBinding {

	public static final int DEFAULT_FLAG = 0;
	// views
	@NonNull
	public final Toolbar toolbar;
	@NonNull
	public final CheckRowBinding firstPage;
	@NonNull
	public final CheckRowBinding seventhPage;
	@NonNull
	public final CheckRowBinding thirdPage;
	@NonNull
	public final CheckRowBinding fourthPage;
	@NonNull
	public final CheckRowBinding ninthPage;
	@NonNull
	public final CheckRowBinding fifthPage;
	@NonNull
	public final CheckRowBinding secondPage;
	@NonNull
	public final CheckRowBinding eighthPage;
	@NonNull
	public final CheckRowBinding sixthPage;
	// variables
	@Nullable
	public FeatureViewModel viewModel;

	/**
	 * Only the toolbar and the nine page bindings are kept as fields, and localFieldCount goes to
	 * ViewDataBinding to size its table of observed fields.
	 */
	public WhatsNewLayoutBinding(@Nullable Object bindingComponent, @NonNull View view, int localFieldCount, @NonNull AppBarLayout appbar, @NonNull AppCompatTextView back, @NonNull CheckRowBinding firstPage, @NonNull CheckRowBinding secondPage, @NonNull CheckRowBinding thirdPage, @NonNull CheckRowBinding fourthPage, @NonNull CheckRowBinding fifthPage, @NonNull NestedScrollView nestedScrollView, @NonNull CheckRowBinding sixthPage, @NonNull CheckRowBinding seventhPage, @NonNull Toolbar toolbar, @NonNull CheckRowBinding eighthPage, @NonNull CheckRowBinding ninthPage) {
		super(bindingComponent, view, localFieldCount);
		this.toolbar = toolbar;
		this.firstPage = firstPage;
		this.seventhPage = seventhPage;
		this.thirdPage = thirdPage;
		this.fourthPage = fourthPage;
		this.ninthPage = ninthPage;
		this.fifthPage = fifthPage;
		this.secondPage = secondPage;
		this.eighthPage = eighthPage;
		this.sixthPage = sixthPage;
	}

	/**
	 * The parameter is nullable, so implementations must handle a cleared model.
	 */
	public abstract void setViewModel(@Nullable FeatureViewModel viewModel);
}
