package ads.model;

import android.os.Parcel;

import base.KeyedItem;

/**
 * AdInfo that carries one nested child ad.
 */
public class ChainedAdInfo extends AdInfo {
	
	public AdInfo child;
	/** Extra data a comparison row carries: a store's address items, or TRUE on a retailer's last seller row. */
	public Object payload;
	/** The entry's kind: a saved item's type ("product", "search", a barcode format), "header", "search-result". */
	public String type;

	public ChainedAdInfo(String mPlacementId) {
		super(mPlacementId);
	}
	
	@Override
	public boolean isEqualTo(KeyedItem obj) {
		// Both sides must be ChainedAdInfo and also pass the base AdInfo field checks.
		if (!super.isEqualTo(obj) || !(obj instanceof ChainedAdInfo))
			return false;
		ChainedAdInfo other = (ChainedAdInfo) obj;
		// Two null children count as equal, and null against non-null as unequal. Otherwise the
		// check recurses into the children.
		if (this.child == null && other.child == null)
			return true;
		if (this.child == null && other.child != null)
			return false;
		if (this.child != null && other.child == null)
			return false;
		return this.child.isEqualTo(other.child);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The child is written after all base fields, so a reader has to read it in that order.
		dest.writeParcelable(child, flags);
	}

}
