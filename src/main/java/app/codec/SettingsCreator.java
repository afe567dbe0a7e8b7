/*
 * Rebuilds a SettingsRecord from a Parcel by reading tagged fields up to the end position that the
 * header gives. Besides two strings and a string array, it reads a nested HeaderRecord under id 1
 * and three typed arrays. Each of these is decoded with the CREATOR of its element class. Fields
 * may come in any order, and unknown ids are skipped.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;
import y6.ParcelReader;

public final class SettingsCreator implements Parcelable.Creator<SettingsRecord> {

    @Override
    public final SettingsRecord createFromParcel(Parcel parcel) {

        // Any field missing from the parcel is left null in the record.
        String displayName = null;
        String provider = null;

        StatisticsRecord[] statistics = null;

        LabelRecord[] labels = null;
        String[] rawRowOptions = null;
        OptionRecord[] availableOptions = null;
        HeaderRecord headerRecord = null;


        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. For example, a
            // header of 0x00200005 selects case 5, the labels array.
            switch ((char) readInt) {
                case 1:
                    // The nested record is decoded with HeaderRecord.CREATOR from inside this
                    // parcel's field.
                    headerRecord = ParcelReader.readParcelable(parcel, readInt, HeaderRecord.CREATOR);
                    break;
                case 2:
                    displayName = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    provider = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    statistics = ParcelReader.readTypedArray(parcel, readInt, StatisticsRecord.CREATOR);
                    break;
                case 5:
                    labels = ParcelReader.readTypedArray(parcel, readInt, LabelRecord.CREATOR);
                    break;
                case 6:
                    rawRowOptions = ParcelReader.readStringArray(parcel, readInt);
                    break;
                case 7:
                    availableOptions = ParcelReader.readTypedArray(parcel, readInt, OptionRecord.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new SettingsRecord(headerRecord, displayName, provider, statistics, labels, rawRowOptions, availableOptions);

    }

    @Override
    public final SettingsRecord[] newArray(int i) {
        return new SettingsRecord[i];
    }
}
