/*
 * Rebuilds a Label from a Parcel. validateHeader gives the end position, the loop reads one field
 * header at a time and dispatches on its field id, and ensureAtEnd checks the final position
 * before construction. Id 2 is read as an int and ids 3 to 5 as strings.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class LabelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.validateHeader(parcel);
        int number = 0;
        String text1 = null;
        String text2 = null;
        String text3 = null;
        while (parcel.dataPosition() < end) {
            final int readInt = parcel.readInt();
            switch ((char)readInt) {
                // No case handles id 1, so a field with that id lands here and is skipped like any
                // unknown id.
                default: {
                    ParcelReader.skipUnknownField(parcel, readInt);
                    continue;
                }
                case 2: {
                    number = ParcelReader.readInt(parcel, readInt);
                    continue;
                }
                case 3: {
                    text1 = ParcelReader.createString(parcel, readInt);
                    continue;
                }
                case 4: {
                    text2 = ParcelReader.createString(parcel, readInt);
                    continue;
                }
                case 5: {
                    text3 = ParcelReader.createString(parcel, readInt);
                    continue;
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new Label(number, text1, text2, text3);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new Label[n];
    }
}
