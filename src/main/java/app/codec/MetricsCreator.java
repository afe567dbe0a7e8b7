/*
 * Rebuilds a MetadataParcel from a Parcel by reading tagged fields up to the end position that the
 * header gives. Ids 2, 3, 4 and 6 carry ints and id 5 carries a long timestamp. Other ids are
 * skipped.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;
import y6.ParcelReader;

public final class MetricsCreator implements Parcelable.Creator<MetadataParcel> {

    @Override
    public final MetadataParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);

        // Fields absent from the parcel keep the value zero.
        long timestamp = 0;
        int appId = 0;
        int featureId = 0;
        int applicationsRequestedCount = 0;
        int libraryVersion = 0;

        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the header select the case, and a repeated id overwrites the
            // earlier value.
            switch ((char) readInt) {
                case 2:
                    appId = ParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    featureId = ParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    applicationsRequestedCount = ParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    timestamp = ParcelReader.readLong(parcel, readInt);
                    break;
                case 6:
                    libraryVersion = ParcelReader.readInt(parcel, readInt);
                    break;

                default:
                    ParcelReader.skipField(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);

        // The constructor order differs from the id order: the timestamp, id 5, is the fourth
        // argument.
        return new MetadataParcel(appId, featureId, applicationsRequestedCount, timestamp, libraryVersion);
    }

    @Override
    public final MetadataParcel[] newArray(int i) {
        return new MetadataParcel[i];
    }
}
