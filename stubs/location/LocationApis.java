// Stand-in for Play services' LocationServices (the app names it location.LocationApis): API is the fused location API's key.
package location;

import com.google.android.gms.common.api.a_2;

public final class LocationApis {
    public static final a_2<a_2.d_2.c_2> API = new a_2<>("LocationServices.API");

    private LocationApis() {
    }
}
