/*
 * Binds a what's-new screen whose pager holds nine included feature pages, giving each page an
 * icon, a subtitle, a title and a button label from resources. The two static tables tell the
 * mapping step where included layouts and id-bearing views land in a sixteen-slot array, and the
 * constructor casts those slots into the base class's fields. A single dirtyFlags word, guarded by
 * synchronizing on this, links the methods: a change in a child sets one bit, invalidateAll sets
 * the full-refresh bit, and executeBindings reads and clears the flags before it pushes content.
 * Each child binding is invalidated, checked and flushed along with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.baseAdapters.BR;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.views.StaticViewPager;
import com.google.android.material.appbar.AppBarLayout;

import app.codec.ContextDrawables;

public class WhatsNewBinding extends ToolbarPagerBinding {

	/**
	 * Slot 1, the pager, includes nine page layouts placed in slots 2 through 10, and the
	 * constructor casts tinted pages to ProductDetailBinding and plain ones to ProductInfoBinding,
	 * so this list must stay aligned with those casts.
	 */
	@Nullable
	public static final IncludedLayouts INCLUDES;
	/**
	 * Maps view ids to slots 11 to 15, where the constructor reads the app bar, the toolbar, and
	 * the back, next and done buttons.
	 */
	@Nullable
	public static final SparseIntArray VIEWS_WITH_IDS;
	/**
	 * Bits 0x1 to 0x100 each mark a change in one of the nine child bindings, and 0x200 requests a
	 * full content refresh. The starting value of -1 has every bit set until the constructor's
	 * invalidateAll replaces it with 0x200.
	 */
	public long dirtyFlags = -1L;

	static {
		INCLUDES = new IncludedLayouts(16);
		INCLUDES.setIncludes(1, new String[]{"feature_page_tinted", "feature_page", "feature_page_tinted", "feature_page_tinted", "feature_page_tinted", "feature_page", "feature_page", "feature_page", "feature_page_tinted"}, new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10}, new int[]{R.layout.feature_page_tinted, R.layout.feature_page, R.layout.feature_page_tinted, R.layout.feature_page_tinted, R.layout.feature_page_tinted, R.layout.feature_page, R.layout.feature_page, R.layout.feature_page, R.layout.feature_page_tinted});
		VIEWS_WITH_IDS = new SparseIntArray();
		VIEWS_WITH_IDS.put(R.id.appbar, 11);
		VIEWS_WITH_IDS.put(R.id.toolbar, 12);
		VIEWS_WITH_IDS.put(R.id.back, 13);
		VIEWS_WITH_IDS.put(R.id.next, 14);
		VIEWS_WITH_IDS.put(R.id.done, 15);
	}

	public WhatsNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// mapBindings walks the inflated view once and fills a sixteen-slot array, using the two
		// static tables to place included layouts and id-bearing views.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 16, INCLUDES, VIEWS_WITH_IDS));
	}

	// Maps the layout's views once and hands them to the base binding.
	private WhatsNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view, Object[] bindings) {
		// The 9 passed to the base is the number of observed child bindings, matching local field
		// ids 0 to 8 in onFieldChange; slot 0 is the root layout and slot 1 is the pager.
		super(bindingComponent, view, 9, (AppBarLayout) bindings[11], (AppCompatButton) bindings[13], (AppCompatButton) bindings[15], (ProductInfoBinding) bindings[9], (ProductInfoBinding) bindings[8], (AppCompatButton) bindings[14], (ProductDetailBinding) bindings[6], (ProductDetailBinding) bindings[4], (ProductInfoBinding) bindings[3], (ProductDetailBinding) bindings[5], (ProductInfoBinding) bindings[7], (Toolbar) bindings[12], (ProductDetailBinding) bindings[10], (StaticViewPager) bindings[1], (ProductDetailBinding) bindings[2]);
		// Registering each included binding as contained makes a child's rebind requests go
		// through this binding.
		setContainedBinding(this.itemOne);
		setContainedBinding(this.itemTwo);
		((LinearLayout) bindings[0]).setTag(null);
		setContainedBinding(this.rowOne);
		setContainedBinding(this.rowTwo);
		setContainedBinding(this.itemThree);
		setContainedBinding(this.rowThree);
		setContainedBinding(this.itemFour);
		setContainedBinding(this.rowFour);
		this.pager.setTag(null);
		setContainedBinding(this.rowFive);
		// Tagging the root with this binding lets DataBindingUtil.getBinding find the binding from
		// the view later.
		view.setTag(R.id.dataBinding, this);
		// Sets the full-refresh bit and invalidates every child, so the first pass fills all nine
		// pages.
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeRowFive((ProductDetailBinding) object, fieldId);
			case 1:
				return onChangeItemThree((ProductDetailBinding) object, fieldId);
			case 2:
				return onChangeRowTwo((ProductInfoBinding) object, fieldId);
			case 3:
				return onChangeRowThree((ProductInfoBinding) object, fieldId);
			case 4:
				return onChangeRowOne((ProductDetailBinding) object, fieldId);
			case 5:
				return onChangeItemFour((ProductInfoBinding) object, fieldId);
			case 6:
				return onChangeItemTwo((ProductInfoBinding) object, fieldId);
			case 7:
				return onChangeItemOne((ProductDetailBinding) object, fieldId);
			case 8:
				return onChangeRowFour((ProductDetailBinding) object, fieldId);
		}
		return false;
	}

	private boolean onChangeRowFive(ProductDetailBinding rowFive, int fieldId) {
		// Only a whole-object change (BR._all) counts; any other property id is ignored and
		// returns false, and the handlers below follow the same pattern.
		switch (fieldId) {
			case BR._all: {
				// The lock keeps this bit from being lost between executeBindings reading the
				// flags and clearing them.
				synchronized (this) {
					dirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeItemThree(ProductDetailBinding itemThree, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized (this) {
					dirtyFlags |= 0x2L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeRowTwo(ProductInfoBinding rowTwo, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized (this) {
					dirtyFlags |= 0x4L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeRowThree(ProductInfoBinding rowThree, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized (this) {
					dirtyFlags |= 0x8L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeRowOne(ProductDetailBinding rowOne, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized (this) {
					dirtyFlags |= 0x10L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeItemFour(ProductInfoBinding itemFour, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized (this) {
					dirtyFlags |= 0x20L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeItemTwo(ProductInfoBinding itemTwo, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized (this) {
					dirtyFlags |= 0x40L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeItemOne(ProductDetailBinding itemOne, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized (this) {
					dirtyFlags |= 0x80L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onChangeRowFour(ProductDetailBinding rowFour, int fieldId) {
		switch (fieldId) {
			case BR._all: {
				synchronized (this) {
					dirtyFlags |= 0x100L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void executeBindings() {
		// Copying and zeroing the flags inside the lock means a change that lands during this pass
		// sets fresh bits and gets its own later pass instead of being wiped.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Only the full-refresh bit drives the page content. For example, after invalidateAll the
		// flags are 0x200 and all nine pages are filled, while a later change that sets only 0x4
		// skips this block and just flushes the children below.
		if ((dirtyFlags & 0x200L) != 0) {
			// Each page takes four values: an icon looked up with the root's context and three
			// strings read from the root's resources.
			this.itemOne.setIcon(ContextDrawables.getDrawable(getRoot().getContext(), R.drawable.ic_illustration_extension_desktop));
			this.itemOne.setSubtitleText(getRoot().getResources().getString(R.string.tordera_for_desktop));
			this.itemOne.setTitleText(getRoot().getResources().getString(R.string.whats_new_explanation_extension_desktop));
			this.itemOne.setButtonText(getRoot().getResources().getString(R.string.learn_more));
			this.itemTwo.setIcon(ContextDrawables.getDrawable(getRoot().getContext(), R.drawable.ic_illustration_extension_mobile));
			this.itemTwo.setSubtitleText(getRoot().getResources().getString(R.string.compare_from_any_webpage));
			this.itemTwo.setTitleText(getRoot().getResources().getString(R.string.whats_new_explanation_extension_mobile));
			this.itemTwo.setButtonText(getRoot().getResources().getString(R.string.configure));
			this.rowOne.setIcon(ContextDrawables.getDrawable(getRoot().getContext(), R.drawable.ic_outline_local_shipping_24));
			this.rowOne.setSubtitleText(getRoot().getResources().getString(R.string.back_in_stock));
			this.rowOne.setTitleText(getRoot().getResources().getString(R.string.whats_new_explanation_back_in_stock));
			this.rowOne.setButtonText(getRoot().getResources().getString(R.string.show_me_how));
			this.rowTwo.setIcon(ContextDrawables.getDrawable(getRoot().getContext(), R.drawable.ic_illustration_price_drop));
			this.rowTwo.setSubtitleText(getRoot().getResources().getString(R.string.price_drops));
			this.rowTwo.setTitleText(getRoot().getResources().getString(R.string.whats_new_explanation_price_drops));
			this.rowTwo.setButtonText(getRoot().getResources().getString(R.string.show_me_how));
			this.itemThree.setIcon(ContextDrawables.getDrawable(getRoot().getContext(), R.drawable.phc));
			this.itemThree.setSubtitleText(getRoot().getResources().getString(R.string.price_history));
			this.itemThree.setTitleText(getRoot().getResources().getString(R.string.whats_new_explanation_price_history));
			this.itemThree.setButtonText(getRoot().getResources().getString(R.string.view_an_example));
			this.rowThree.setIcon(ContextDrawables.getDrawable(getRoot().getContext(), R.drawable.ic_illustration_search_alert));
			this.rowThree.setSubtitleText(getRoot().getResources().getString(R.string.search_alerts));
			this.rowThree.setTitleText(getRoot().getResources().getString(R.string.whats_new_explanation_search_alerts));
			this.rowThree.setButtonText(getRoot().getResources().getString(R.string.show_me_how));
			this.itemFour.setIcon(ContextDrawables.getDrawable(getRoot().getContext(), R.drawable.ic_illustration_extension_share));
			this.itemFour.setSubtitleText(getRoot().getResources().getString(R.string.share_from_another_app));
			this.itemFour.setTitleText(getRoot().getResources().getString(R.string.whats_new_explanation_share));
			this.itemFour.setButtonText(getRoot().getResources().getString(R.string.learn_how));
			this.rowFour.setIcon(ContextDrawables.getDrawable(getRoot().getContext(), R.drawable.ic_round_lock_open_24));
			this.rowFour.setSubtitleText(getRoot().getResources().getString(R.string.upgrade_to_pro));
			this.rowFour.setTitleText(getRoot().getResources().getString(R.string.whats_new_explanation_upgrade));
			this.rowFour.setButtonText(getRoot().getResources().getString(R.string.learn_more));
			this.rowFive.setIcon(ContextDrawables.getDrawable(getRoot().getContext(), R.drawable.ic_outline_create_new_folder_24));
			this.rowFive.setSubtitleText(getRoot().getResources().getString(R.string.watchlists));
			this.rowFive.setTitleText(getRoot().getResources().getString(R.string.whats_new_explanation_watchlists));
			this.rowFive.setButtonText(getRoot().getResources().getString(R.string.show_me_how));
		}
		// Children are flushed on every pass, not only after a full refresh, so the values set
		// above reach their views now and each child's own pending changes are applied as well.
		this.rowFive.executePendingBindings();
		this.itemThree.executePendingBindings();
		this.rowTwo.executePendingBindings();
		this.rowThree.executePendingBindings();
		this.rowOne.executePendingBindings();
		this.itemFour.executePendingBindings();
		this.itemTwo.executePendingBindings();
		this.itemOne.executePendingBindings();
		this.rowFour.executePendingBindings();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (this.rowFive.hasPendingBindings()) {
			return true;
		}
		if (this.itemThree.hasPendingBindings()) {
			return true;
		}
		if (this.rowTwo.hasPendingBindings()) {
			return true;
		}
		if (this.rowThree.hasPendingBindings()) {
			return true;
		}
		if (this.rowOne.hasPendingBindings()) {
			return true;
		}
		if (this.itemFour.hasPendingBindings()) {
			return true;
		}
		if (this.itemTwo.hasPendingBindings()) {
			return true;
		}
		if (this.itemOne.hasPendingBindings()) {
			return true;
		}
		if (this.rowFour.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigning instead of or-ing clears any recorded child bits, since the children are
			// invalidated next anyway.
			dirtyFlags = 0x200;
		}
		this.rowFive.invalidateAll();
		this.itemThree.invalidateAll();
		this.rowTwo.invalidateAll();
		this.rowThree.invalidateAll();
		this.rowOne.invalidateAll();
		this.itemFour.invalidateAll();
		this.itemTwo.invalidateAll();
		this.itemOne.invalidateAll();
		this.rowFour.invalidateAll();
		// requestRebind schedules a later pass that runs executeBindings, rather than binding
		// immediately.
		requestRebind();
	}
}
