// Stand-in for a Play services parcel record nested in SettingsRecord; the copies read none of its fields, so it
// is written and read as an empty object.
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.parcel.ParcelReader;
import app.support.ParcelWriter;

public final class OptionRecord extends ParcelBase {
    public static final Parcelable.Creator<OptionRecord> CREATOR = new Parcelable.Creator<OptionRecord>() {
        @Override
        public OptionRecord createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateHeader(parcel);
            parcel.setDataPosition(end);
            return new OptionRecord();
        }

        @Override
        public OptionRecord[] newArray(int size) { return new OptionRecord[size]; }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishHeader(parcel, ParcelWriter.beginHeader(parcel, 20293));
    }
}
