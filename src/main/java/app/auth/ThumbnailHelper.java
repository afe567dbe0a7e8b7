package app.auth;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.zalvaza.qrcodereader.R;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The cache, random source and palette are static and shared by all callers for the life of the
 * process.
 */
public class ThumbnailHelper {
	public static Map<String, Integer> colorCache = new HashMap<>();
	public static Random random = new Random(System.currentTimeMillis());
	public static int[] materialColors;

	/**
	 * Rebuilds the URI with w and h clamped to 2048. Existing w and h are overwritten in place,
	 * other parameters are copied, and any missing size is appended. Example: w=3000, height 500
	 * and "?w=100&q=80" give "w=2048&q=80&h=500". A repeated parameter keeps only its first value.
	 */
	public static String buildImageUrl(Uri uri, int width, int height) {
		String scheme = uri.getScheme();
		String authority = uri.getAuthority();
		String path = uri.getEncodedPath();
		Set<String> parameterNames = uri.getQueryParameterNames();

		width = width > 2048 ? 2048 : width;
		height = height > 2048 ? 2048 : height;

		// Keeps the encoded path as it is, so its segments and escapes are not encoded again.
		Uri.Builder builder = new Uri.Builder().scheme(scheme).authority(authority).encodedPath(path);
		boolean widthAppended = false;
		boolean heightAppended = false;
		for (String parameter : parameterNames) {
			if (parameter.equals("w")) {
				widthAppended = true;
				builder.appendQueryParameter(parameter, String.valueOf(width));
			} else if (parameter.equals("h")) {
				heightAppended = true;
				builder.appendQueryParameter(parameter, String.valueOf(height));
			} else {
				builder.appendQueryParameter(parameter, uri.getQueryParameter(parameter));
			}
		}

		if (!widthAppended) {
			builder.appendQueryParameter("w", String.valueOf(width));
		}
		if (!heightAppended) {
			builder.appendQueryParameter("h", String.valueOf(height));
		}


		String url = builder.build().toString();
		// Any other host or relative result is nested whole under the image host's path.
		if (!url.startsWith("http://x.app.example/") && !url.startsWith("https://x.app.example/")) {
			url = String.format(com.zalvaza.tordera.legacy.network.ApiHost.base("https://x.app.example") + "/%s", url);
		}

        // Url encode spaces.
        url = url.replace(" ", "%20");

		return url;
	}

	/** The same URL as {@link #buildImageUrl}, under the name the feed uses. */
	public static String thumbnailUrl(Uri uri, int width, int height) {
		return buildImageUrl(uri, width, height);
	}

	/** The same URL as {@link #buildImageUrl}, under the name the store rows use. */
	public static String getThumbnailUrl(Uri uri, int width, int height) {
		return buildImageUrl(uri, width, height);
	}

	/**
	 * Null or empty input returns "". If decoding fails, the raw input is parsed instead.
	 */
	public static String buildImageUrlFromEncoded(String imageUrl, int w, int h) {
		String url = "";
		if (!TextUtils.isEmpty(imageUrl)) {
			try {
				url = URLDecoder.decode(imageUrl, "UTF-8");
			} catch (Exception exception) {
				url = imageUrl;
			}

			Uri uri = Uri.parse(url);
			url = buildImageUrl(uri, w, h);
		}

		return url;
	}

	@ColorInt
	public static int getColor(Context context, @Nullable String barcode) {
		return getColorFor(context, barcode, null);
	}

	/** getColorFor under the name the offer rows use (retailer key, then name). */
	@ColorInt
	public static int getAccentColor(Context context, @Nullable String retailer, @Nullable String name) {
		return getColorFor(context, retailer, name);
	}

	/** getColorFor under the name the retailer chips use (retailer id, then name). */
	@ColorInt
	public static int getRetailerColor(Context context, @Nullable String retailerId, @Nullable String name) {
		return getColorFor(context, retailerId, name);
	}

	/** getColor under the name the store rows' letter avatars use. */
	@ColorInt
	public static int getInitialColor(Context context, @Nullable String name) {
		return getColor(context, name);
	}

    // Looks up the first key, falls back to the second, and picks a random color when neither is cached.
	@ColorInt
	public static int getColorFor(Context context, @Nullable String imageUrl, @Nullable String itemName) {
        // The palette is loaded once, on the first call.
        if (materialColors == null) {
            materialColors = context.getResources().getIntArray(R.array.material_colors_300);
        }
		if (imageUrl == null && itemName == null) {
			// Nothing is cached when both keys are null.
			return context.getResources().getColor(R.color.grey_300);
		}
		Integer color = null;
        if (imageUrl != null) {
            color = colorCache.get(imageUrl);
        }
		if (color == null && itemName != null) {
			color = colorCache.get(itemName);
		}
		if (color == null) {
			int index = random.nextInt(materialColors.length);
			color = materialColors[index];
		}
        // Both keys are stored with the same color, so a later lookup by either one returns the
        // same value.
        if (imageUrl != null) {
            colorCache.put(imageUrl, color);
        }
        if (itemName != null) {
            colorCache.put(itemName, color);
        }
		return color;
	}
}
