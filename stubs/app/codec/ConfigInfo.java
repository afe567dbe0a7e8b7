// Stand-in for one of ML Kit's barcode parcel records (read by the copied ConfigInfoCreator).
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.ParcelWriter;

public final class ConfigInfo extends ParcelBase {
    public static final Parcelable.Creator<ConfigInfo> CREATOR = (Parcelable.Creator) new ConfigInfoCreator();

    public final String text1, text2, text3, text4, text5;
    public final Config first, second;

    public ConfigInfo(String text1, String text2, String text3, String text4, String text5, Config first, Config second) {
        this.text1 = text1; this.text2 = text2; this.text3 = text3; this.text4 = text4; this.text5 = text5;
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, text1);
        ParcelWriter.writeString(parcel, 2, text2);
        ParcelWriter.writeString(parcel, 3, text3);
        ParcelWriter.writeString(parcel, 4, text4);
        ParcelWriter.writeString(parcel, 5, text5);
        ParcelWriter.writeParcelable(parcel, 6, first, flags);
        ParcelWriter.writeParcelable(parcel, 7, second, flags);
        ParcelWriter.finishHeader(parcel, start);
    }
}
