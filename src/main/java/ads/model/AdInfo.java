package ads.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import base.KeyedItem;

import java.util.Date;

/**
 * Ad data keyed by placement ID that is compared field by field and written to a Parcel.
 */
public class AdInfo extends models.RetailerLogo implements Parcelable {

	public String source;
	public String title;
	public String body;
	public String callToAction;
	public String advertiser;
	public VariantValue image;	//main image for the ad -- either a Uri or a int resource ID
	public VariantValue icon;
	public VariantValue logo;
	public String mediaType;
	public int rank;
	public float score;
	public Date expiration;	//date this ad expires
	public String store;
	public RequestKey extras;
	
	public AdInfo(String mPlacementId) {
		super(mPlacementId);
	}
	
	//NOTE: if child classes add properties, those are not checked by this base class -- they should be by the subclass!
	@Override
	public boolean isEqualTo(KeyedItem obj) {
		// Only AdInfo and its subclasses can match. mediaType, score and store are not compared
		// here.
		if (!(obj instanceof AdInfo))
			return false;
		AdInfo other = (AdInfo)obj;
		// Null expirations and null extras are equal only to null, never to a set value.
		return super.isEqualTo(obj) &&
				equalStrings(this.title, other.title) && equalStrings(this.body, other.body) &&
				equalStrings(this.callToAction, other.callToAction) &&
				equalStrings(this.advertiser, other.advertiser) &&
				(this.rank == other.rank) &&
				equalValues(this.image, other.image) && equalValues(this.icon, other.icon) &&
				equalValues(this.logo, other.logo) &&
				((this.expiration == null && other.expiration == null) 
						|| (this.expiration != null && other.expiration != null && this.expiration.equals(other.expiration))) &&
				equalStrings(this.source, other.source) &&
				((this.extras == null && other.extras == null) 
						|| (this.extras != null && other.extras != null && this.extras.equals(other.extras)));
	}

	public void setImageResId(int resId) {
		// The int is boxed to Integer, which VariantValue.getIntValue recognises.
		this.image = new VariantValue(resId);
	}
	
	public void setImageUri(Uri imgUri) {
		this.image = new VariantValue(imgUri);
	}

	public void setLogoUri(Uri imgUri) {
		this.logo = new VariantValue(imgUri);;
	}
	
	public void setIconResId(int resId) {
		this.icon = new VariantValue(resId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format, so a reader must follow it exactly. key and
		// tag must be Strings or the casts throw.
		dest.writeString((String) this.key);
		dest.writeString((String) this.tag);
		dest.writeString(this.title);
		dest.writeString(this.body);
		dest.writeString(this.callToAction);
		dest.writeString(this.advertiser);
		dest.writeInt(this.rank);
		dest.writeParcelable(this.image, flags);
		dest.writeParcelable(this.icon, flags);
		dest.writeParcelable(this.logo, flags);
		// A null expiration is written as -1.
		dest.writeLong(this.expiration != null ? expiration.getTime() : -1);
		dest.writeString(this.source);
	}

}
