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

/**
 * Base for the tour layout: a toolbar and nine page bindings named by ordinal, plus an optional
 * FeatureViewModel.
 */
public abstract class WhatsNewLayoutBinding extends ViewDataBinding {

	public static final int DEFAULT_FLAG = 0;
	// views
	@NonNull
	public final Toolbar toolbar;
	@NonNull
	public final ButtonListeners firstPage;
	@NonNull
	public final ButtonListeners seventhPage;
	@NonNull
	public final ButtonListeners thirdPage;
	@NonNull
	public final ButtonListeners fourthPage;
	@NonNull
	public final ButtonListeners ninthPage;
	@NonNull
	public final ButtonListeners fifthPage;
	@NonNull
	public final ButtonListeners secondPage;
	@NonNull
	public final ButtonListeners eighthPage;
	@NonNull
	public final ButtonListeners sixthPage;
	// variables
	@Nullable
	public FeatureViewModel viewModel;

	/**
	 * Page parameters are not in ordinal order (sixthPage comes after nestedScrollView), so match
	 * arguments by name. appbar, back and nestedScrollView are taken but not kept as fields.
	 */
	public WhatsNewLayoutBinding(@Nullable Object bindingComponent, @NonNull View view, int localFieldCount, @NonNull AppBarLayout appbar, @NonNull AppCompatTextView back, @NonNull ButtonListeners firstPage, @NonNull ButtonListeners secondPage, @NonNull ButtonListeners thirdPage, @NonNull ButtonListeners fourthPage, @NonNull ButtonListeners fifthPage, @NonNull NestedScrollView nestedScrollView, @NonNull ButtonListeners sixthPage, @NonNull ButtonListeners seventhPage, @NonNull Toolbar toolbar, @NonNull ButtonListeners eighthPage, @NonNull ButtonListeners ninthPage) {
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
	 * Accepts null.
	 */
	public abstract void setViewModel(@Nullable FeatureViewModel viewModel);
}
