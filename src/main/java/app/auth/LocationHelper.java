/*
 * Reads a stored latitude and longitude from private shared preferences and formats the current
 * locale as a lowercase hyphenated tag. It also looks up a postal code for given coordinates
 * through the platform Geocoder. The preferences object is opened once, in a static initializer,
 * from the application instance, so that instance must exist before this class is first touched.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;

import com.zalvaza.tordera.TordeRaApplication;

import java.io.IOException;
import java.util.List;

public final class LocationHelper {
	public static final SharedPreferences prefs;
	private static final String PREFS_NAME = "TordeRa";
	private static final String KEY_LATITUDE = "lat";
	private static final String KEY_LONGITUDE = "lon";

	static {
		prefs = TordeRaApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static float getLatitude() {
		// Returns 0f when no latitude has been stored yet.
		float latitude = prefs.getFloat(KEY_LATITUDE, 0f);

		logging.AppLogger.tree.debug("getLatitude: " + latitude, new Object[0]);

		return latitude;
	}

	public static String getLocaleTag(Context context) {
		// Underscores become hyphens and everything is lowercased, so a locale printed as "en_US"
		// yields "en-us".
		String localeTag = context.getResources().getConfiguration().locale.toString().replace('_', '-').toLowerCase();

		logging.AppLogger.tree.debug("getLocaleAsString: " + localeTag, new Object[0]);

		return localeTag;
	}

	public static float getLongitude() {
		// Uses the same 0f default as getLatitude when the key is absent.
		float longitude = prefs.getFloat(KEY_LONGITUDE, 0f);

		logging.AppLogger.tree.debug("getLongitude: " + longitude, new Object[0]);

		return longitude;
	}

	public static String getPostalCodeFor(Context context, double latitude, double longitude) {
		String postalCode = null;

		// The result stays null if the context is null, if no Geocoder is present, if the lookup
		// returns no addresses or if it throws IOException. Only the first of at most one
		// requested result is read.
		if (context != null) {
			Geocoder geocoder = new Geocoder(context.getApplicationContext());
			if (Geocoder.isPresent()) {
				List<Address> addresses;
				try {
					addresses = geocoder.getFromLocation(latitude, longitude, 1);
					if (addresses != null && addresses.size() > 0) {
						postalCode = addresses.get(0).getPostalCode();
					}
				} catch (IOException exception) {
					logging.AppLogger.error(exception);
				}
			}
		}

		logging.AppLogger.tree.debug("getPostalCode: " + postalCode, new Object[0]);

		return postalCode;
	}
}
