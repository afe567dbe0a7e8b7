// Stand-in for Play services' SafeParcelReader (twin: y6.ParcelReader; both names of each reader are here):
// reads the header-framed fields SafeParcelWriter writes.
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelReader {
    public static final int OBJECT_HEADER = 20293;

    protected ParcelReader() {}

    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public static int getFieldId(int header) { return header & 0xFFFF; }

    public static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /** validateObjectHeader: returns the position where the object ends. */
    public static int validateHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        return end;
    }

    /**
     * Unlike SafeParcelReader.readHeader, which only reads the next field's header int, this
     * validates an object header and returns the object's end position, so a field loop that calls
     * it once per field throws on every ordinary field whose id is not 20293.
     */
    public static int readHeader(Parcel parcel) { return validateHeader(parcel); }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void skipField(Parcel parcel, int header) { skipUnknownField(parcel, header); }

    private static void ensureSize(Parcel parcel, int header, int required) {
        int size = readSize(parcel, header);
        if (size != required) {
            throw new ParseException("Expected size " + required + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        ensureSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        ensureSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static long readLong(Parcel parcel, int header) {
        ensureSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static double readDouble(Parcel parcel, int header) {
        ensureSize(parcel, header, 8);
        return parcel.readDouble();
    }

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) return null;
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static String readString(Parcel parcel, int header) { return createString(parcel, header); }

    public static String[] readStringArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) return null;
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) return null;
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createParcelable(parcel, header, creator);
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) return null;
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) throw new ParseException("Overread allowed size end=" + end, parcel);
    }
}
