/*
 * Adapts an android.os.Parcel to the VersionedParcel format, where each field is a size int, a
 * field id int and then the field's data. Before each field, writing calls setOutputField, which
 * closes the previous field by seeking back and patching its size placeholder. Reading calls
 * readField, which hops from header to header using those sizes. Sub-parcels share the same Parcel
 * and caches and differ only in start, bound and indentation.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {
    public final Parcel parcel;
    /**
     * Maps each written field id to the position of its size placeholder, so closeField can go
     * back and fill it in.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final String indent;
    public final int startPosition;
    public final int parcelSize;

    /**
     * Read cursor at the next field header; readField advances it by each field's recorded size.
     */
    public int position = 0;
    /**
     * Id of the field being written, -1 before the first setOutputField.
     */
    public int currentField = -1;
    /**
     * Id from the most recently read header, -1 before any header is read.
     */
    public int readFieldId = -1;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel, int start, int size, String indent,
                                 ArrayMap<String, Method> read,
                                 ArrayMap<String, Method> write,
                                 ArrayMap<String, Class> parceler) {
        super(read, write, parceler);
        this.parcel = parcel;
        startPosition = start;
        parcelSize = size;
        position = startPosition;
        this.indent = indent;
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The sub-parcel starts at the current data position and ends at position, which after
        // readField is the end of the current field; if nothing was read, position still equals
        // startPosition and the full parcelSize bound is kept.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(),
                position == startPosition ? parcelSize : position, indent + "  ",
                mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closing first patches the previous field's size before this field's header begins.
        closeField();
        currentField = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    @Override
    public void closeField() {
        if (currentField >= 0) {
            int offset = offsets.get(currentField);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // Example: a field whose placeholder sits at offset 100 with 4 data bytes ends at pos
            // 112, so size 12 is written, counting the 8-byte header too.
            parcel.writeInt(pos - offset);
            parcel.setDataPosition(pos);
        }
    }

    @Override
    public boolean readField(int fieldId) {
        // Each pass seeks to the header at position, reads size and id, then moves position past
        // the whole field, leaving the parcel just after the id where the field's data starts.
        while (position < parcelSize) {
            if (readFieldId == fieldId) {
                return true;
            }
            // Stop once the current field id sorts after the requested one.
            if (String.valueOf(readFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            parcel.setDataPosition(position);
            int size = parcel.readInt();
            readFieldId = parcel.readInt();
            position += size;
        }
        return readFieldId == fieldId;
    }

    @Override
    public boolean readBoolean() {
        // Any non-zero int reads as true; writeBoolean writes 1 or 0.
        return parcel.readInt() != 0;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public byte[] readByteArray() {
        // A length of -1, which writeByteArray writes for null, reads back as null.
        int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }
}
