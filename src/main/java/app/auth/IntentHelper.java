/*
 * Builds two intents for leaving the app's own screens. openLinkInBrowser normalises a link,
 * builds an intent with the o.d_2 builder and launches it. createSupportEmailIntent returns a
 * prefilled mailto intent that the caller must start. Neither method keeps state between calls.
 */
package app.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zalvaza.qrcodereader.R;
import com.google.firebase.auth.FirebaseAuth;

import device.DeviceInfo;

public class IntentHelper {
    public static void openLinkInBrowser(Context context, String link) {
        o.d_2.a_2 builder = new o.d_2.a_2();

        Resources resources = context.getResources();

        // Set the back button icon.
        builder.b(BitmapFactory.decodeResource(resources, R.drawable.ic_arrow_back_24px));

        o.d_2 customTabsIntent = builder.a();

        if (!link.startsWith("http")) {
            link = "http://" + link;
        }

        try {
            Uri url = Uri.parse(link);
            customTabsIntent.a.setData(url);
            d0.a_2.a_3.b(context, customTabsIntent.a, null);
        } catch (ActivityNotFoundException exception) {
            logging.AppLogger.error(exception);
        }
    }

    public static Intent createSupportEmailIntent(Context context) {
        DeviceInfo deviceInfo = DeviceInfo.get(context);

        String appVersionName;
        try {
            appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The version falls back to an empty string, so the body then starts with a bare "v/".
            appVersionName = "";
            logging.AppLogger.tree.error(e, "", new Object[0]);
        }
        // The first body line joins the version, device name, OS version and the FirebaseAuth a()
        // value with slashes. Blank lines follow so the user can add their own text below.
        String emailBody = String.format("v%s/%s/Android%s/uid:%s\n(optional troubleshooting details)\n\n\n", appVersionName, deviceInfo.deviceName, deviceInfo.osVersion, FirebaseAuth.getInstance().a());
        String emailSubject = context.getResources().getString(R.string.email_subject);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"})
                .putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                .putExtra(Intent.EXTRA_TEXT, emailBody);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return emailIntent;
    }
}
