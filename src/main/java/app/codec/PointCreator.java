/*
 * Rebuilds a Point from a Parcel by reading field headers up to the end position from
 * validateHeader. It takes ids 2 and 3 as doubles for x and y, skips every other id, and then
 * checks the end with ensureAtEnd.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class PointCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.validateHeader(parcel);
        // A missing coordinate stays 0.0, so an empty body yields the point (0.0, 0.0).
        double x = 0.0;
        double y = 0.0;
        while (parcel.dataPosition() < end) {
            final int readInt = parcel.readInt();
            switch ((char)readInt) {
                default: {
                    ParcelReader.skipUnknownField(parcel, readInt);
                    continue;
                }
                case 2: {
                    x = ParcelReader.readDouble(parcel, readInt);
                    continue;
                }
                case 3: {
                    y = ParcelReader.readDouble(parcel, readInt);
                    continue;
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new Point(x, y);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new Point[n];
    }
}
