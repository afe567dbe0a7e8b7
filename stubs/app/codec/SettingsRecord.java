// Stand-in for a Play services parcel record (read by the copied SettingsCreator).
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.ParcelWriter;

public final class SettingsRecord extends ParcelBase {
    public static final Parcelable.Creator<SettingsRecord> CREATOR = new SettingsCreator();

    public final HeaderRecord headerRecord;
    public final String displayName, provider;
    public final StatisticsRecord[] statistics;
    public final LabelRecord[] labels;
    public final String[] rawRowOptions;
    public final OptionRecord[] availableOptions;

    public SettingsRecord(HeaderRecord headerRecord, String displayName, String provider, StatisticsRecord[] statistics,
            LabelRecord[] labels, String[] rawRowOptions, OptionRecord[] availableOptions) {
        this.headerRecord = headerRecord; this.displayName = displayName; this.provider = provider;
        this.statistics = statistics; this.labels = labels; this.rawRowOptions = rawRowOptions;
        this.availableOptions = availableOptions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, headerRecord, flags);
        ParcelWriter.writeString(parcel, 2, displayName);
        ParcelWriter.writeString(parcel, 3, provider);
        ParcelWriter.writeTypedArray(parcel, 4, statistics, flags);
        ParcelWriter.writeTypedArray(parcel, 5, labels, flags);
        ParcelWriter.writeStringArray(parcel, 6, rawRowOptions);
        ParcelWriter.writeTypedArray(parcel, 7, availableOptions, flags);
        ParcelWriter.finishHeader(parcel, start);
    }
}
