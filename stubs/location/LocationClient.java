// Stand-in for Play services' FusedLocationProviderClient (the app names it location.LocationClient): this device has no location fix, so a read completes with null, unless the system property "location.fix" ("latitude,longitude") gives one.
package location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.internal.e_2;

public class LocationClient {
    static final String FIX_PROPERTY = "location.fix";

    public LocationClient(Context context) {
    }

    /** doRead/doWrite: runs the call (here: the last-location read) and answers with the fix. */
    public n8.i_2<Location> execute(int method, e_2<?, ?> call) {
        return n8.l_2.e(lastLocation());
    }

    static Location lastLocation() {
        String fix = System.getProperty(FIX_PROPERTY, "");
        String[] parts = fix.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
