/*
 * Reads app settings by key, taking a value stored in the default shared preferences first and,
 * through the preference default argument, the Firebase Remote Config value for the same key
 * second. The typed getters wrap getString2 and getInt2 with fixed keys and defaults. In every
 * getter that consults Remote Config, an exception is logged, reported through AppLogger and
 * turned into the caller's default. The setters optionally write the preference, then pass the
 * value on through the FirebaseAnalytics instance as text.
 */
package app.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import logging.AppLogger;

public class ConfigPreferences {
   // Names other callers use for the members below.
   public static String getString(Context context, String key, String defaultValue) { return getString2(context, key, defaultValue); }
   public static String getBrowserMode(Context context) { return getUrlHandler(context); }

   /** Whether a page asked for opens by itself in the browser (a stored preference, on by default). */
   public static boolean isAutoOpenEnabled(Context context) {
      // Unlike the other getters this reads only the stored preference, with no Remote Config
      // fallback, so true is returned until something stores false.
      return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_open", true);
   }

   public static String getOmnibarStyle(Context context) {
      return getString2(context, "omnibar_style", "default");
   }
   /**
    * A stored int wins; otherwise the Remote Config long for the key, cast to int, is returned, so
    * defaultValue is reached only when a call throws, for example when the value stored under key
    * is not an int.
    */
   public static int getInt2(Context context, String key, int defaultValue) {
      try {
         // Both arguments are evaluated before the lookup, so Remote Config is queried even when a
         // stored value exists.
         int value = PreferenceManager.getDefaultSharedPreferences(context).getInt(key, (int) FirebaseRemoteConfig.getInstance().getLong(key));
         AppLogger.tree.log("Getting %s -> %d", key, value);
         return value;
      } catch (Exception e) {
         AppLogger.tree.log("Getting %s -> %d (something went wrong)", key, defaultValue);
         AppLogger.reportException(e);
         return defaultValue;
      }
   }

   /**
    * A null context, an empty stored string, or no stored value with an empty Remote Config string
    * all give defaultValue; for example an absent key with a remote value of "" returns
    * defaultValue.
    */
   public static String getString2(Context context, String key, String defaultValue) {
      try {
         String value;
         if (context != null) {
            value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, FirebaseRemoteConfig.getInstance().getString(key));
         } else {
            value = null;
         }

         if (!TextUtils.isEmpty(value)) {
            AppLogger.tree.log("Getting %s -> %s", key, value);
            return value;
         } else {
            AppLogger.tree.log("Getting %s -> %s (fallback to default)", key, defaultValue);
            return defaultValue;
         }
      } catch (Exception e) {
         AppLogger.tree.log("Getting %s -> %s (something went wrong)", key, defaultValue);
         AppLogger.reportException(e);
         return defaultValue;
      }
   }

   public static String getAdFormat(Context context) {
      return getString2(context, "ad_admob_format", "native");
   }
   /**
    * The 10 here, like the 1 in getInlineStart, is returned only when getInt2 throws, because
    * getInt2 otherwise falls back to Remote Config rather than to its default.
    */
   public static int getInlineFrequency(Context context) {
      return getInt2(context, "ad_inline_frequency", 10);
   }
   public static int getInlineStart(Context context) {
      return getInt2(context, "ad_inline_start", 1);
   }
   public static String getNimbusFormat(Context context) {
      return getString2(context, "ad_nimbus_format", "banner");
   }
   public static String getAdSdk(Context context) {
      return getString2(context, "ad_sdk", "admob");
   }
   public static String getCompare(Context context) {
      return getString2(context, "compare", "bottomsheet");
   }
   public static String getNavigation(Context context) {
      return getString2(context, "navigation", "bottomsheet");
   }
   public static String getSearch(Context context) {
      return getString2(context, "search", "deals");
   }
   public static boolean getSkipDlp(Context context) {
      try {
         // Stored boolean first, then the Remote Config boolean; false comes only from a thrown
         // exception.
         boolean value = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("skip_dlp", FirebaseRemoteConfig.getInstance().getBoolean("skip_dlp"));
         AppLogger.tree.log("Getting %s -> %b", "skip_dlp", value);
         return value;
      } catch (Exception e) {
         AppLogger.tree.log("Getting %s -> %b (something went wrong)", "skip_dlp", false);
         AppLogger.reportException(e);
         return false;
      }
   }
   public static String getUrlHandler(Context context) {
      return getString2(context, "url_handler", "custom");
   }
   /**
    * With updatePrefs false only the analytics copy changes, so getInt2 keeps returning the
    * previously stored value; the int reaches analytics as decimal text.
    */
   public static void setInt(Context context, String key, int value, boolean updatePrefs) {
      try {
         AppLogger.tree.log("Setting %s to %d (force:%b)", key, value, updatePrefs);
         if (updatePrefs) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
         }

         // Mirror the value as an analytics user property
         FirebaseAnalytics.getInstance(context).a.a((String) null, key, value + "", false);
      } catch (Exception e) {
         AppLogger.reportException(e);
      }

   }
   /**
    * The preference is written before the cut to 36 characters, so a 40-character value is stored
    * whole and only its first 36 characters go to analytics; null is passed on unchanged.
    */
   public static void setString(Context context, String key, String value, boolean updatePrefs) {
      try {
         AppLogger.tree.log("Setting %s to %s (force:%b)", key, value, updatePrefs);
         if (updatePrefs) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
         }
         FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
         // User property values are limited to 36 characters
         if (value != null && value.length() > 36) {
            value = value.substring(0, 36);
         }

         analytics.a.a((String) null, key, value, false);
      } catch (Exception e) {
         AppLogger.reportException(e);
      }

   }
   public static void setSkipDlp(Context context, boolean value, boolean updatePrefs) {
      try {
         AppLogger.tree.log("Setting %s to %b (force:%b)", "skip_dlp", value, updatePrefs);
         if (updatePrefs) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("skip_dlp", value).apply();
         }

         FirebaseAnalytics.getInstance(context).a.a((String) null, "skip_dlp", value + "", false);
      } catch (Exception e) {
         AppLogger.reportException(e);
      }

   }
}
