// Stand-in for androidx.versionedparcelable's VersionedParcel: the abstract field reader/writer the app's ParcelVersionedParcel implements.
package androidx.versionedparcelable;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Only abstract readers and writers exist here; the library's field-id helpers, such as
 * readInt(def, fieldId) calling readField first, are absent.
 */
public abstract class VersionedParcel {
    protected final ArrayMap<String, Method> mReadCache;
    protected final ArrayMap<String, Method> mWriteCache;
    protected final ArrayMap<String, Class> mParcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> mReadCache, ArrayMap<String, Method> mWriteCache, ArrayMap<String, Class> mParcelizerCache) {
        this.mReadCache = mReadCache;
        this.mWriteCache = mWriteCache;
        this.mParcelizerCache = mParcelizerCache;
    }

    public abstract VersionedParcel createSubParcel();

    public abstract void setOutputField(int fieldId);

    public abstract void closeField();

    public abstract boolean readField(int fieldId);

    public abstract boolean readBoolean();

    public abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract byte[] readByteArray();

    public abstract void writeBoolean(boolean value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable value);

    public abstract void writeString(String value);

    public abstract void writeByteArray(byte[] bytes);
}
