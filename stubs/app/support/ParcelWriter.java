// Stand-in for Play services' SafeParcelWriter: writes fields framed by (size << 16 | id) headers.
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    /** Writes an object header; returns the position finishHeader fills the size in at. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) { writeInt(parcel, id, value ? 1 : 0); }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeDouble(Parcel parcel, int id, double value) {
        writeHeader(parcel, id, 8);
        parcel.writeDouble(value);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        // A null value writes nothing at all, neither header nor body; SafeParcelWriter's
        // writeString also takes a writeNull flag and, when it is true, writes a header of size 0,
        // which the reader turns back into null.
        if (value == null) return;
        int start = beginHeader(parcel, id);
        parcel.writeString(value);
        finishHeader(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value) {
        if (value == null) return;
        int start = beginHeader(parcel, id);
        parcel.writeStringArray(value);
        finishHeader(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = beginHeader(parcel, id);
        value.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags) {
        if (value == null) return;
        int start = beginHeader(parcel, id);
        parcel.writeTypedArray(value, flags);
        finishHeader(parcel, start);
    }

    private ParcelWriter() {}
}
