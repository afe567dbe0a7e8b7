// Stand-in for one of ML Kit's barcode parcel records (read by the copied ConfigCreator).
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.ParcelWriter;

public final class Config extends ParcelBase {
    public static final Parcelable.Creator<Config> CREATOR = (Parcelable.Creator) new ConfigCreator();

    public final int value1, value2, value3, value4, value5, value6;
    public final boolean flag;
    public final String text;

    public Config(int value1, int value2, int value3, int value4, int value5, int value6, boolean flag, String text) {
        this.value1 = value1; this.value2 = value2; this.value3 = value3;
        this.value4 = value4; this.value5 = value5; this.value6 = value6;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, value1);
        ParcelWriter.writeInt(parcel, 2, value2);
        ParcelWriter.writeInt(parcel, 3, value3);
        ParcelWriter.writeInt(parcel, 4, value4);
        ParcelWriter.writeInt(parcel, 5, value5);
        ParcelWriter.writeInt(parcel, 6, value6);
        ParcelWriter.writeBoolean(parcel, 7, flag);
        ParcelWriter.writeString(parcel, 8, text);
        ParcelWriter.finishHeader(parcel, start);
    }
}
