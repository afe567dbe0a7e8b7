/*
 * Looks up the advertising ID off the main thread, stores it in NativeAdLoader.advertisingId, then
 * repeats the fetchAd call that started this task with the same request and listener.
 */
package app.nativeads;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** Fetch the advertising ID for the user. */
public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

  public final NativeAdLoader loader;
  public final AdRequest request;
  public final AdLoadListener listener;

  public AdvertisingIdTask(NativeAdLoader loader, AdRequest request, AdLoadListener listener) {
    this.loader = loader;
    this.request = request;
    this.listener = listener;
  }

  @Override
  public String doInBackground(Void... params) {
    // Kept when the lookup throws, so advertisingId still becomes non-null and the repeated
    // fetchAd goes on to request an ad.
    String id = "<not-available>";
    try {
      id = AdvertisingIdClient.getAdvertisingIdInfo(loader.context).getId();
    } catch (Exception e) {
      AdLog.error(e.getMessage(), e);
    }
    return id;
  }

  @Override
  public void onPostExecute(String id) {
    NativeAdLoader.advertisingId = id;
    loader.fetchAd(request, listener);
  }
}
