// Stand-in for a Play services parcel record nested in SettingsRecord; the copies read none of its fields, so it
// is written and read as an empty object.
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.parcel.ParcelReader;
import app.support.ParcelWriter;

public final class LabelRecord extends ParcelBase {
    public static final Parcelable.Creator<LabelRecord> CREATOR = new Parcelable.Creator<LabelRecord>() {
        @Override
        public LabelRecord createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateHeader(parcel);
            parcel.setDataPosition(end);
            return new LabelRecord();
        }

        @Override
        public LabelRecord[] newArray(int size) { return new LabelRecord[size]; }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishHeader(parcel, ParcelWriter.beginHeader(parcel, 20293));
    }
}
