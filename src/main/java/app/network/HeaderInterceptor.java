/*
 * Adds device, API version, location and country data to each outgoing request. In authenticated
 * mode it also adds a bearer token taken from DeviceInfo.
 */
package app.network;

import android.text.TextUtils;

import com.zalvaza.tordera.TordeRaApplication;

import text.MessageFormatter;

import app.auth.LocationHelper;

import retrofit.RequestInterceptor;

import device.DeviceInfo;

import logging.AppLogger;

public class HeaderInterceptor implements RequestInterceptor {
  /**
   * ServiceFactory creates true instances for authenticated hosts and a false instance for
   * Aphrodite.
   */
  public boolean authenticated;

  public HeaderInterceptor(boolean authenticated) {
    this.authenticated = authenticated;
  }

  @Override
  public void intercept(RequestFacade request) {
    DeviceInfo deviceInfo = DeviceInfo.getInstance(TordeRaApplication.instance);
    request.addHeader("User-Agent", deviceInfo.toString());
    request.addQueryParam("user", deviceInfo.userId);
    request.addHeader("x-tordera-api-version", "6.03");
    float latitude = LocationHelper.getLatitude();
    float longitude = LocationHelper.getLongitude();
    // Both coordinates must be nonzero, so a reading of latitude 0 and longitude 12.5 sends
    // neither parameter.
    if (latitude != 0 && longitude != 0) {
      request.addQueryParam("latitude", String.valueOf(latitude));
      request.addQueryParam("longitude", String.valueOf(longitude));
    }
    // Falls back to "US" when no country has been saved in the location preferences.
    String country = LocationHelper.prefs.getString("country", "US");
    AppLogger.tree.debug(MessageFormatter.concat("getCountry: ", country));
    request.addQueryParam("country", country);

    if (authenticated) {
      String accessToken = DeviceInfo.getAccessToken();
      String authToken = "";
      // A null or empty token leaves authToken empty, and then no Authorization header is added.
      if (!TextUtils.isEmpty(accessToken)) {
        authToken = MessageFormatter.concat("bearer ", accessToken);
      }

      if (!TextUtils.isEmpty(authToken)) {
        request.addHeader("Authorization", authToken);
      }
    }
  }
}
