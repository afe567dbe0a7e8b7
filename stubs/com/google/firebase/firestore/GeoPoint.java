// Stand-in for Firebase Firestore's GeoPoint: a latitude and longitude.
package com.google.firebase.firestore;

public class GeoPoint implements Comparable<GeoPoint> {
    private final double latitude;
    private final double longitude;

    /**
     * No range check, unlike the SDK, which throws for latitude outside -90..90 or longitude
     * outside -180..180.
     */
    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int compareTo(GeoPoint o) {
        int c = Double.compare(latitude, o.latitude);
        return c != 0 ? c : Double.compare(longitude, o.longitude);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoPoint && compareTo((GeoPoint) o) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }
}
