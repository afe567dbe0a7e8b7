// Stand-in for Google Mobile Ads' internal request converter (AdRequest to the parcel sent to the loader service).
package adsinternal;

import android.content.Context;

public class RequestConverter {
    public static final RequestConverter instance = new RequestConverter();

    public AdRequestData convert(Context context, AdRequestData request) {
        return request;
    }
}
