// Stand-in for one of ML Kit's parcel records (read by the copied LabelCreator).
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.ParcelWriter;

public final class Label extends ParcelBase {
    public static final Parcelable.Creator<Label> CREATOR = (Parcelable.Creator) new LabelCreator();

    public final int number;
    public final String text1, text2, text3;

    public Label(int number, String text1, String text2, String text3) {
        this.number = number; this.text1 = text1; this.text2 = text2; this.text3 = text3;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, number);
        ParcelWriter.writeString(parcel, 3, text1);
        ParcelWriter.writeString(parcel, 4, text2);
        ParcelWriter.writeString(parcel, 5, text3);
        ParcelWriter.finishHeader(parcel, start);
    }
}
