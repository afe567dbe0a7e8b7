/*
 * Rebuilds an AddressRecord from a Parcel. A header gives the end position, and tagged fields are
 * read until the parcel reaches it. Field ids 2 through 8 each fill one of seven string slots, the
 * fields may arrive in any order, and other ids are skipped. newArray supplies typed arrays to the
 * Parcelable machinery.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;
import y6.ParcelReader;

public final class ContactCreator implements Parcelable.Creator<AddressRecord> {

    @Override
    public final AddressRecord createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);

        // Any field missing from the parcel stays null in the record.
        String authId = null;
        String nameIdentifier = null;
        String email = null;
        String name = null;
        String firstName = null;
        String surname = null;
        String locale = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();

            // The char cast takes the low 16 bits of the header as the field id, while the full
            // header goes to the reader. A repeated id overwrites the earlier value.
            switch ((char) readInt) {
                case 2:
                    authId = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    nameIdentifier = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    email = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    name = ParcelReader.readString(parcel, readInt);
                    break;
                case 6:
                    firstName = ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    surname = ParcelReader.readString(parcel, readInt);
                    break;
                case 8:
                    locale = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new AddressRecord(authId, nameIdentifier, email, name, firstName, surname, locale);
    }
    @Override
    public final AddressRecord[] newArray(int i) {
        return new AddressRecord[i];
    }
}
