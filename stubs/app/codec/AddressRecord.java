// Stand-in for a Play services sign-in parcel record (read by the copied ContactCreator).
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.ParcelWriter;

public final class AddressRecord extends ParcelBase {
    public static final Parcelable.Creator<AddressRecord> CREATOR = new ContactCreator();

    public final String authId, nameIdentifier, email, name, firstName, surname, locale;

    public AddressRecord(String authId, String nameIdentifier, String email, String name, String firstName, String surname,
            String locale) {
        this.authId = authId; this.nameIdentifier = nameIdentifier; this.email = email; this.name = name;
        this.firstName = firstName; this.surname = surname; this.locale = locale;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, authId);
        ParcelWriter.writeString(parcel, 3, nameIdentifier);
        ParcelWriter.writeString(parcel, 4, email);
        ParcelWriter.writeString(parcel, 5, name);
        ParcelWriter.writeString(parcel, 6, firstName);
        ParcelWriter.writeString(parcel, 7, surname);
        ParcelWriter.writeString(parcel, 8, locale);
        ParcelWriter.finishHeader(parcel, start);
    }
}
