// Stand-in for one of ML Kit's parcel records (read by the copied PointCreator): a geographic point.
package app.codec;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.ParcelWriter;

public final class Point extends ParcelBase {
    public static final Parcelable.Creator<Point> CREATOR = (Parcelable.Creator) new PointCreator();

    public final double x, y;

    public Point(double x, double y) { this.x = x; this.y = y; }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeDouble(parcel, 2, x);
        ParcelWriter.writeDouble(parcel, 3, y);
        ParcelWriter.finishHeader(parcel, start);
    }
}
