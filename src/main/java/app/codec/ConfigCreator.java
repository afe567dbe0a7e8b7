/*
 * Rebuilds a Config from a Parcel by walking tagged fields up to the end position that
 * ParcelReader.validateHeader returns. Each loop pass reads one field header int and dispatches on
 * its field id to a typed ParcelReader call, which consumes that field; the result is stored in a
 * local. Ids 1 to 6 are ints, 7 is a boolean and 8 is a string. ParcelReader.ensureAtEnd checks
 * the final position before the constructor runs, and newArray backs Parcelable array creation.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.validateHeader(parcel);
        // Fields absent from the parcel keep these defaults, so a parcel carrying only field 8
        // yields six zeros, false and that string. If an id repeats, the last occurrence wins.
        int value1 = 0;
        int value2 = 0;
        int value3 = 0;
        int value4 = 0;
        int value5 = 0;
        int value6 = 0;
        boolean flag = false;
        String text = null;
        while (parcel.dataPosition() < end) {
            final int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id.
            switch ((char)readInt) {
                default: {
                    ParcelReader.skipUnknownField(parcel, readInt);
                    continue;
                }
                case 1: {
                    value1 = ParcelReader.readInt(parcel, readInt);
                    continue;
                }
                case 2: {
                    value2 = ParcelReader.readInt(parcel, readInt);
                    continue;
                }
                case 3: {
                    value3 = ParcelReader.readInt(parcel, readInt);
                    continue;
                }
                case 4: {
                    value4 = ParcelReader.readInt(parcel, readInt);
                    continue;
                }
                case 5: {
                    value5 = ParcelReader.readInt(parcel, readInt);
                    continue;
                }
                case 6: {
                    value6 = ParcelReader.readInt(parcel, readInt);
                    continue;
                }
                case 7: {
                    flag = ParcelReader.readBoolean(parcel, readInt);
                    continue;
                }
                case 8: {
                    text = ParcelReader.createString(parcel, readInt);
                    continue;
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new Config(value1, value2, value3, value4, value5, value6, flag, text);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new Config[n];
    }
}
