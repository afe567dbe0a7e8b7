/*
 * Writes five version and timing fields into a Parcel. They sit inside a header opened by
 * ParcelWriter.beginHeader and closed by finishHeader with the position that call returned.
 * MetricsCreator is exposed as CREATOR.
 */
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.ParcelWriter;

public final class MetadataParcel extends ParcelBase {
    // Each field header packs the value's byte size in the high 16 bits and the field id in the low 16 bits.
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int q = ParcelWriter.beginHeader(parcel, 20293);

        final int majorVersion = this.majorVersion;
        // Example: 262146 is 4 << 16 plus 2, a four-byte int with id 2; the headers for ids 3, 4
        // and 6 are built the same way.
        parcel.writeInt(262146);
        parcel.writeInt(majorVersion);

        final int minorVersion = this.minorVersion;
        parcel.writeInt(262147);
        parcel.writeInt(minorVersion);

        final int patchVersion = this.patchVersion;
        parcel.writeInt(262148);
        parcel.writeInt(patchVersion);

        final long timestampMicros = this.timestampMicros;
        // 524293 is 8 << 16 plus 5, matching the eight bytes of a long for id 5.
        parcel.writeInt(524293);
        parcel.writeLong(timestampMicros);

        final int flags = this.flags;
        parcel.writeInt(262150);
        parcel.writeInt(flags);

        ParcelWriter.finishHeader(parcel, q);
    }

    public static final Parcelable.Creator<MetadataParcel> CREATOR = new MetricsCreator();

    public int majorVersion;
    public int minorVersion;
    public int patchVersion;
    public long timestampMicros;
    public int flags;

    public MetadataParcel(int majorVersion, int minorVersion, int patchVersion, long timestampMicros, int flags) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
        this.timestampMicros = timestampMicros;
        this.flags = flags;
    }
}
