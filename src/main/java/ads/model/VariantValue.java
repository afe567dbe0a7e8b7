/*
 * Holds either an Integer resource id or a Uri, with typed getters that return null for the other
 * kind, and value-based equality.
 */
package ads.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class VariantValue implements Parcelable {
	
	public Object value;
	
	public VariantValue(Object value) {
		this.value = value;
	}
	
	public Integer getIntValue() {
		return (value instanceof Integer) ? (Integer)value : null;
	}

	public Uri getUriValue() {
		return (value instanceof Uri) ? (Uri)value : null;
	}

	// The getters under the names ProspectorAdapter uses.
	public Integer getResId() { return getIntValue(); }

	public Uri getUri() { return getUriValue(); }

	/**
	 * Equal when both values are null or equal by value.equals; hashCode follows the same value,
	 * giving 0 for null.
	 */
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof VariantValue))
			return false;
		VariantValue other = (VariantValue)obj;
		if (this.value == null && other.value == null)
			return true;
		if (this.value == null && other.value != null)
			return false;
		if (this.value != null && other.value == null)
			return false;
		return this.value.equals(other.value);
	}

	@Override
	public int hashCode() {
		return value != null ? value.hashCode() : 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Two strings are written, the Uri text and then the id text, each null unless the value
		// has that type, so at most one is non-null.
		dest.writeString(this.getUriValue() != null ? this.getUriValue().toString() : null);
		dest.writeString(this.getIntValue() != null ? this.getIntValue().toString() : null);
	}

	
}
