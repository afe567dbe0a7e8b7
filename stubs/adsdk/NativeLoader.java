// Stand-in for Google Mobile Ads' AdLoader: context, the loader service built by AdLoader.Builder, and the request converter.
package adsdk;

import android.content.Context;

import com.google.android.gms.internal.ads.s8_2;

import adsinternal.RequestConverter;

public class NativeLoader {
    public final Context context;
    public final s8_2 loaderService;
    public final RequestConverter requestConverter;

    public NativeLoader(Context context, s8_2 loaderService, RequestConverter requestConverter) {
        this.context = context;
        this.loaderService = loaderService;
        this.requestConverter = requestConverter;
    }
}
