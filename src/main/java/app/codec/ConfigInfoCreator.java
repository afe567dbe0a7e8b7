/*
 * Rebuilds a ConfigInfo from a Parcel using the same header read, field loop and end check as the
 * other creators here. Ids 1 to 5 are read as strings, and ids 6 and 7 are read as nested Config
 * objects through Config.CREATOR.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ConfigInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.validateHeader(parcel);
        String text1 = null;
        String text2 = null;
        String text3 = null;
        String text4 = null;
        String text5 = null;
        // Both nested configs stay null when their field is absent, as do the strings; a duplicate
        // id overwrites the earlier value.
        Config first = null;
        Config second = null;
        while (parcel.dataPosition() < end) {
            final int readInt = parcel.readInt();
            switch ((char)readInt) {
                case 1: {
                    text1 = ParcelReader.createString(parcel, readInt);
                    continue;
                }
                case 2: {
                    text2 = ParcelReader.createString(parcel, readInt);
                    continue;
                }
                case 3: {
                    text3 = ParcelReader.createString(parcel, readInt);
                    continue;
                }
                case 4: {
                    text4 = ParcelReader.createString(parcel, readInt);
                    continue;
                }
                case 5: {
                    text5 = ParcelReader.createString(parcel, readInt);
                    continue;
                }
                case 6: {
                    first = ParcelReader.createParcelable(parcel, readInt, Config.CREATOR);
                    continue;
                }
                case 7: {
                    second = ParcelReader.createParcelable(parcel, readInt, Config.CREATOR);
                    continue;
                }
                // The default case sits last here but acts as in the other creators: unknown ids
                // go to skipUnknownField, so the loop carries on instead of failing the read.
                default: {
                    ParcelReader.skipUnknownField(parcel, readInt);
                    continue;
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConfigInfo(text1, text2, text3, text4, text5, first, second);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ConfigInfo[n];
    }
}
