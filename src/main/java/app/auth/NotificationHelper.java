/*
 * Builds and posts the app's local notifications and registers the channels they are posted on.
 * showContinueNotification and showDripCampaign each assemble a c0.l_2.d_2 on the
 * CHANNEL_ID_TUTORIALS channel, attach PendingIntents into the app's activities, and post it
 * through NotificationManagerCompat. Both catch and log any failure instead of throwing. Drip
 * campaigns post under ID 889, which cancelReminder and dismiss cancel; the continue prompt uses
 * ID 888. On Android 8.0 and later a post to a channel that doesn't exist isn't shown, so
 * createNotificationChannels has to run before either posting method.
 */
package app.auth;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.LauncherActivity;
import com.zalvaza.tordera.activities.SettingsActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationHelper {
    /**
     * Both posting methods use this channel. createNotificationChannels registers it with high
     * importance and no group.
     */
    public static final String CHANNEL_ID_TUTORIALS = "notifs_tips";

    /**
     * Cancels ID 889 with a null tag, which is the ID showDripCampaign posts under. The continue
     * prompt on ID 888 is not touched.
     */
    public static void cancelReminder(Context context) {
        NotificationManagerCompat notificationManager = new NotificationManagerCompat(context);
        notificationManager.b.cancel(null, 889);
        // On API 19 and below, a CancelTask for this package and ID 889 is also queued through the
        // side-channel queue.
        if (Build.VERSION.SDK_INT <= 19) {
            notificationManager.pushSideChannelQueue(new NotificationManagerCompat.CancelTask(context.getPackageName(), 889, null));
        }
    }

    /** Same as cancelReminder. */
    public static void dismiss(Context context) {
        cancelReminder(context);
    }

    /**
     * Asks whether to continue in the named website's app. Tapping the notification fires
     * destIntent, and the "Stop Asking" action opens SettingsActivity. Any exception, including
     * the one a null websiteName causes in the loop, is caught and logged, and nothing is posted.
     */
    public static void showContinueNotification(Activity sourceActivity, Intent destIntent, String websiteName) {
        try {
            // Title-case the first letter of every space-separated word.
            StringBuilder capitalizedName = new StringBuilder();
            boolean capitalizeNext = true;
            // For "best  buy" the loop yields "Best  Buy". Each space char sets the flag and is
            // copied unchanged, and only the next non-space char is title-cased.
            for (char c : websiteName.toCharArray()) {
                if (Character.isSpaceChar(c)) {
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    c = Character.toTitleCase(c);
                    capitalizeNext = false;
                }
                capitalizedName.append(c);
            }
            String title = String.format("Continue in the %s app?", capitalizedName.toString());
            final c0.l_2.e_2 style = new c0.l_2.b_2();
            style.b = c0.l_2.d_2.c(title);
            style.c = c0.l_2.d_2.c("Open directly to this product.");
            style.d = true;

            // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
            // extras. FLAG_IMMUTABLE exists from API 23, so older releases get only the first
            // flag.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 23) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            // Both PendingIntents use request code 0. They stay separate because their target
            // components differ. A later call with an equal destIntent reuses and updates this
            // PendingIntent rather than making a new one.
            PendingIntent postponeIntent = PendingIntent.getActivity(sourceActivity, 0, destIntent, flags);
            PendingIntent muteIntent = PendingIntent.getActivity(sourceActivity, 0, new Intent(sourceActivity, SettingsActivity.class).setAction(Intent.ACTION_VIEW), flags);
            Context appContext = sourceActivity.getApplicationContext();
            NotificationManagerCompat notificationManager = new NotificationManagerCompat(appContext);

            // Built with the application context, like the manager above, so sourceActivity itself
            // is not passed in.
            c0.l_2.d_2 notification = new c0.l_2.d_2(sourceActivity.getApplicationContext(), CHANNEL_ID_TUTORIALS);
            notification.h(style);
            notification.f(title);
            notification.e("Open directly to this product.");
            notification.q = "reminder";
            notification.w.icon = R.drawable.ic_open_in_new_24px;

            // decodeResource returns null when the resource can't be decoded as a bitmap, and that
            // null is passed to g unchanged.
            Bitmap image = BitmapFactory.decodeResource(sourceActivity.getResources(), R.drawable.logo_new);
            notification.g(image);

            notification.g = postponeIntent;

            // "Stop Asking" action without any remote inputs.
            IconCompat settingsIcon = IconCompat.createWithResource(null, "", R.drawable.ic_settings_24px);
            Bundle settingsExtras = new Bundle();
            CharSequence settingsTitle = c0.l_2.d_2.c("Stop Asking");
            ArrayList<c0.p_2> settingsDataOnlyInputs = new ArrayList<>();
            ArrayList<c0.p_2> settingsTextInputs = new ArrayList<>();
            // Both input lists were just created and nothing is added to them, so both arrays are
            // always null here.
            c0.p_2[] settingsDataOnlyInputsArray = settingsDataOnlyInputs.isEmpty() ? null : settingsDataOnlyInputs.toArray(new c0.p_2[settingsDataOnlyInputs.size()]);
            c0.p_2[] settingsTextInputsArray = settingsTextInputs.isEmpty() ? null : settingsTextInputs.toArray(new c0.p_2[settingsTextInputs.size()]);
            // The trailing arguments true, 0, true, false match those of both drip campaign
            // actions.
            c0.l_2.a_2 settingsAction = new c0.l_2.a_2(settingsIcon, settingsTitle, muteIntent, settingsExtras, settingsTextInputsArray, settingsDataOnlyInputsArray, true, 0, true, false);
            notification.b.add(settingsAction);
            notification.d(true);

            // ID 888 differs from the drip campaign's 889, so cancelReminder leaves this prompt in
            // place. A second call under the same ID replaces the earlier prompt.
            int badgeId = 888;
            notificationManager.notify(badgeId, notification.b());
        } catch (Exception exc) {
            logging.AppLogger.tree.error(exc, "Couldn't 'continue' in app.");
        }
    }

    /**
     * Posts the named campaign under ID 889 and then records a "push" impression. Each known name
     * chooses the CTA label, destination URL, title and description, and some also choose a banner
     * bitmap.
     */
    public static void showDripCampaign(Context context, String dripCampaign) {
        // A null name is only logged, and nothing is posted or recorded.
        if (dripCampaign == null) {
            logging.AppLogger.tree.debug("dripCampaign: %s", dripCampaign);
            return;
        }

        try {
            int badgeId = 889;
            String title;
            String description;
            String destUrl;
            String cta;
            // Only price-drops, share, extension-mobile, extension-desktop and search-alerts set
            // an image. The others leave it null and get the title-only style below.
            Bitmap image = null;
            switch (dripCampaign) {
                // Unknown names are logged and the method returns before posting or recording
                // anything. Placing default first has no effect, because string cases are matched
                // by value.
                default:
                    logging.AppLogger.tree.debug("Drip campaign, %s, not found.", dripCampaign);
                    return;
                case "price-drops":
                    cta = context.getString(R.string.drip_campaign_action_show_me_how);
                    destUrl = "https://pricefinder.example/tutorials/tutorial-watch-product";
                    title = context.getString(R.string.drip_campaign_price_drops_title);
                    description = context.getString(R.string.drip_campaign_price_drops_summary);
                    image = drawableToBitmap(context, R.drawable.phc);
                    break;
                case "upgrade":
                    cta = context.getString(R.string.drip_campaign_action_learn_more);
                    destUrl = "https://pricefinder.example/pro?plan=free";
                    title = context.getString(R.string.drip_campaign_upgrade_title);
                    description = context.getString(R.string.drip_campaign_upgrade_summary);
                    break;
                case "share":
                    cta = context.getString(R.string.drip_campaign_action_learn_more);
                    destUrl = "https://pricefinder.example/share";
                    title = context.getString(R.string.drip_campaign_new_feature);
                    description = context.getString(R.string.drip_campaign_share_summary);
                    image = drawableToBitmap(context, R.drawable.ic_extension_share);
                    break;
                case "extension-mobile":
                    cta = context.getString(R.string.drip_campaign_action_learn_more);
                    destUrl = "https://pricefinder.example/mobile";
                    title = context.getString(R.string.drip_campaign_new_feature);
                    description = context.getString(R.string.drip_campaign_extension_mobile_summary);
                    image = drawableToBitmap(context, R.drawable.ic_extension_mobile);
                    break;
                case "extension-desktop":
                    cta = context.getString(R.string.drip_campaign_action_learn_more);
                    destUrl = "https://pricefinder.example/desktop";
                    title = context.getString(R.string.drip_campaign_new_feature);
                    description = context.getString(R.string.drip_campaign_extension_desktop_summary);
                    image = drawableToBitmap(context, R.drawable.ic_extension_desktop);
                    break;
                case "now-in-stock":
                    cta = context.getString(R.string.drip_campaign_action_show_me_how);
                    destUrl = "https://pricefinder.example/tutorials/tutorial-watch-product";
                    title = context.getString(R.string.drip_campaign_now_in_stock_title);
                    description = context.getString(R.string.drip_campaign_now_in_stock_summary);
                    break;
                case "search-alerts":
                    cta = context.getString(R.string.drip_campaign_action_show_me_how);
                    destUrl = "https://pricefinder.example/tutorials/tutorial-watch-search";
                    title = context.getString(R.string.drip_campaign_search_alerts_title);
                    description = context.getString(R.string.drip_campaign_search_alerts_summary);
                    image = drawableToBitmap(context, R.drawable.push_search_alerts);
                    break;
                case "quid-pro-quo":
                    cta = context.getString(R.string.drip_campaign_action_learn_more);
                    destUrl = "https://pricefinder.example/pro?plan=quid-pro-quo";
                    title = context.getString(R.string.thank_you);
                    description = context.getString(R.string.quid_pro_quo_explanation);
                    // The Remote Config value replaces the bundled quid_pro_quo_explanation string
                    // unless TextUtils.isEmpty reports it as null or empty.
                    String r_description = FirebaseRemoteConfig.getInstance().getString("quid_pro_quo_explanation");
                    if (!TextUtils.isEmpty(r_description)) description = r_description;
                    break;
            }

            final c0.l_2.e_2 style;
            // With an image, the b_2 style receives the title, the description, true, and the
            // bitmap in e. Without one, a c_2 style receives only the title.
            if (image != null) {
                style = new c0.l_2.b_2();
                style.b = c0.l_2.d_2.c(title);
                style.c = c0.l_2.d_2.c(description);
                style.d = true;
                ((c0.l_2.b_2) style).e = image;
            } else {
                style = new c0.l_2.c_2();
                style.b = c0.l_2.d_2.c(title);
            }

            // Same flag choice as in showContinueNotification.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 23) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            // launchPage and mutePage both target LauncherActivity with request code 0. They stay
            // two PendingIntents because their action and data differ. Posting the same campaign
            // again refreshes launchPage's origin and campaign extras.
            PendingIntent launchPage = PendingIntent.getActivity(context, 0,
                    new Intent().setClass(context, LauncherActivity.class).setAction(Intent.ACTION_VIEW)
                            .putExtra("origin", "push")
                            .putExtra("campaign", dripCampaign)
                            .setData(Uri.parse(destUrl)), flags);

            // Add an intent to mute.
            PendingIntent mutePage = PendingIntent.getActivity(context, 0,
                    new Intent().setClass(context, LauncherActivity.class)
                            .setData(Uri.parse(String.format("https://pricefinder.example/drip-campaigns?mute=%s", dripCampaign))), flags);

            Context appContext = context.getApplicationContext();
            NotificationManagerCompat notificationManager = new NotificationManagerCompat(appContext);

            c0.l_2.d_2 notification = new c0.l_2.d_2(context.getApplicationContext(), CHANNEL_ID_TUTORIALS);
            notification.h(style);
            notification.f(title);
            notification.e(description);
            notification.q = "recommendation";
            notification.w.icon = R.drawable.ic_outline_lightbulb_24;
            notification.s = context.getResources().getColor(R.color.tordera_primary);

            // Tapping the body fires launchPage, the same PendingIntent the first action uses.
            notification.g = launchPage;

            // Call-to-action without any remote inputs.
            IconCompat openIcon = IconCompat.createWithResource(null, "", R.drawable.ic_open_in_new_24px);
            Bundle openExtras = new Bundle();
            CharSequence openTitle = c0.l_2.d_2.c(cta);
            ArrayList<c0.p_2> openDataOnlyInputs = new ArrayList<>();
            ArrayList<c0.p_2> openTextInputs = new ArrayList<>();
            // As with the Stop Asking action, both lists are empty, so both arrays are null.
            c0.p_2[] openDataOnlyInputsArray = openDataOnlyInputs.isEmpty() ? null : openDataOnlyInputs.toArray(new c0.p_2[openDataOnlyInputs.size()]);
            c0.p_2[] openTextInputsArray = openTextInputs.isEmpty() ? null : openTextInputs.toArray(new c0.p_2[openTextInputs.size()]);
            c0.l_2.a_2 openAction = new c0.l_2.a_2(openIcon, openTitle, launchPage, openExtras, openTextInputsArray, openDataOnlyInputsArray, true, 0, true, false);
            notification.b.add(openAction);

            // Mute action without any remote inputs.
            String muteLabel = context.getString(R.string.mute);
            IconCompat muteIcon = IconCompat.createWithResource(null, "", R.drawable.ic_round_volume_off_24);
            Bundle muteExtras = new Bundle();
            CharSequence muteTitle = c0.l_2.d_2.c(muteLabel);
            ArrayList<c0.p_2> muteDataOnlyInputs = new ArrayList<>();
            ArrayList<c0.p_2> muteTextInputs = new ArrayList<>();
            c0.p_2[] muteDataOnlyInputsArray = muteDataOnlyInputs.isEmpty() ? null : muteDataOnlyInputs.toArray(new c0.p_2[muteDataOnlyInputs.size()]);
            c0.p_2[] muteTextInputsArray = muteTextInputs.isEmpty() ? null : muteTextInputs.toArray(new c0.p_2[muteTextInputs.size()]);
            // mutePage opens the launcher on the drip-campaigns URL whose mute parameter is the
            // campaign name, e.g. mute=upgrade.
            c0.l_2.a_2 muteAction = new c0.l_2.a_2(muteIcon, muteTitle, mutePage, muteExtras, muteTextInputsArray, muteDataOnlyInputsArray, true, 0, true, false);
            notification.b.add(muteAction);
            notification.d(true);

            // Posting under 889 replaces any earlier campaign, so at most one drip notification
            // shows. cancelReminder removes it.
            notificationManager.notify(badgeId, notification.b());
            // Runs only when notify didn't throw, so a failed post records no impression.
            DripCampaigns.recordImpression(context, dripCampaign, "push");
        } catch (Exception exc) {
            logging.AppLogger.tree.error(exc, "Couldn't show drip campaign: %s", dripCampaign);
        }
    }

    /**
     * Draws the drawable into a bitmap as wide as the screen and half as tall. The drawable is
     * scaled to the full bitmap height with its aspect ratio kept, then centred horizontally. With
     * a 1080 px screen the bitmap is 1080x540. A 100x100 drawable gives a ratio of 100/540, is
     * drawn 540 px wide, and sits at offsetX 270. A 400x100 drawable scales to 2160 px wide with
     * offsetX -540, so it is clipped on both sides.
     */
    public static Bitmap drawableToBitmap(Context context, int drawableId) {
        Drawable drawable = d0.a_2.d(context, drawableId);

        final Bitmap bitmap = Bitmap.createBitmap(ViewUtils.getScreenWidth(context), ViewUtils.getScreenWidth(context) / 2, Bitmap.Config.ARGB_8888);
        double drawableRatio = (double) drawable.getIntrinsicHeight() / (double) bitmap.getHeight();
        int dstWidth = (int) ((double) drawable.getIntrinsicWidth() / drawableRatio);
        int offsetX = (bitmap.getWidth() - dstWidth) / 2;
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(offsetX, 0, dstWidth + offsetX, canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Creates the watchlist group and six channels, then deletes two retired channel IDs. An
     * exception is logged and ends the setup at that point, so later channels are skipped.
     */
    public static void createNotificationChannels(Context context) {
        try {
            NotificationManagerCompat notificationManager = new NotificationManagerCompat(context);

            // On API 28 and later, the channels and groups already registered are logged before
            // anything is created.
            if (Build.VERSION.SDK_INT >= 28) {
                for (NotificationChannel channel : Build.VERSION.SDK_INT >= 26 ? notificationManager.b.getNotificationChannels() : Collections.<NotificationChannel>emptyList())
                    logging.AppLogger.tree.debug("NOTIFS (channel): %s %s - %s", channel.getId(), channel.getGroup(), channel.getName());
                for (NotificationChannelGroup group : Build.VERSION.SDK_INT >= 26 ? notificationManager.b.getNotificationChannelGroups() : Collections.<NotificationChannelGroup>emptyList())
                    logging.AppLogger.tree.debug("NOTIFS (group): %s - %s - %s", group.getId(), group.getName(), group.getDescription());
            }

            String CHANNEL_ID_WATCHLIST = "watchlist";
            Collections.emptyList();
            // Below API 26 the group is null, and the version checks below skip describing and
            // creating it.
            NotificationChannelGroup groupWatchlist = Build.VERSION.SDK_INT < 26 ? null : new NotificationChannelGroup(CHANNEL_ID_WATCHLIST, "Watchlist");
            if (Build.VERSION.SDK_INT >= 28) {
                groupWatchlist.setDescription(null);
            }
            if (Build.VERSION.SDK_INT >= 26) notificationManager.b.createNotificationChannelGroup(groupWatchlist);

            String CHANNEL_ID_PRICE_DROPS = "notifs_price_drops";
            // The four high-importance watchlist channels each get their channel_* strings and the
            // group ID "watchlist" in e.
            c0.k_2 priceChannel = new c0.k_2(CHANNEL_ID_PRICE_DROPS, NotificationManager.IMPORTANCE_HIGH);
            priceChannel.b = context.getString(R.string.channel_prices);
            priceChannel.d = context.getString(R.string.channel_prices_desc);
            priceChannel.e = CHANNEL_ID_WATCHLIST;
            // Android treats creating an existing channel ID as an update, so repeated calls add
            // no duplicates. Below API 26 the compat call does nothing.
            notificationManager.createNotificationChannel(priceChannel);

            String CHANNEL_ID_AVAILABILITY = "notifs_availability";
            c0.k_2 availabilityChannel = new c0.k_2(CHANNEL_ID_AVAILABILITY, NotificationManager.IMPORTANCE_HIGH);
            availabilityChannel.b = context.getString(R.string.channel_availability);
            availabilityChannel.d = context.getString(R.string.channel_availability_desc);
            availabilityChannel.e = CHANNEL_ID_WATCHLIST;
            notificationManager.createNotificationChannel(availabilityChannel);

            String CHANNEL_ID_SEARCH_ALERTS = "notifs_search_alerts";
            c0.k_2 searchAlertsChannel = new c0.k_2(CHANNEL_ID_SEARCH_ALERTS, NotificationManager.IMPORTANCE_HIGH);
            searchAlertsChannel.b = context.getString(R.string.channel_search_alerts);
            searchAlertsChannel.d = context.getString(R.string.channel_search_alerts_desc);
            searchAlertsChannel.e = CHANNEL_ID_WATCHLIST;
            notificationManager.createNotificationChannel(searchAlertsChannel);

            String CHANNEL_ID_RELATED = "notifs_related";
            c0.k_2 relatedChannel = new c0.k_2(CHANNEL_ID_RELATED, NotificationManager.IMPORTANCE_HIGH);
            relatedChannel.b = context.getString(R.string.channel_related);
            relatedChannel.d = context.getString(R.string.channel_related_desc);
            relatedChannel.e = CHANNEL_ID_WATCHLIST;
            notificationManager.createNotificationChannel(relatedChannel);

            String CHANNEL_ID_DEFAULT = "fcm_fallback_notification_channel";
            // The fallback channel has default importance, only "Default" in b, and no group.
            c0.k_2 defaultChannel = new c0.k_2(CHANNEL_ID_DEFAULT, NotificationManager.IMPORTANCE_DEFAULT);
            defaultChannel.b = "Default";
            notificationManager.createNotificationChannel(defaultChannel);

            // This local name shadows the class constant and holds the same value.
            String CHANNEL_ID_TUTORIALS = NotificationHelper.CHANNEL_ID_TUTORIALS;
            c0.k_2 tutorialChannel = new c0.k_2(CHANNEL_ID_TUTORIALS, NotificationManager.IMPORTANCE_HIGH);
            tutorialChannel.b = context.getString(R.string.channel_tutorials);
            tutorialChannel.d = context.getString(R.string.channel_tutorials_desc);
            notificationManager.createNotificationChannel(tutorialChannel);
            // The retired tutorials and coupons channels are deleted only if they exist. Below API
            // 26 the lookup gives null, so nothing is deleted.
            String CHANNEL_ID_TUTORIALS_OLD = "notifs_tutorials";
            NotificationChannel channel0 = Build.VERSION.SDK_INT >= 26 ? notificationManager.b.getNotificationChannel(CHANNEL_ID_TUTORIALS_OLD) : null;
            if (channel0 != null && Build.VERSION.SDK_INT >= 26) { notificationManager.b.deleteNotificationChannel(CHANNEL_ID_TUTORIALS_OLD); }

            String CHANNEL_ID_COUPONS_OLD = "notifs_coupons";
            NotificationChannel channel1 = Build.VERSION.SDK_INT >= 26 ? notificationManager.b.getNotificationChannel(CHANNEL_ID_COUPONS_OLD) : null;
            if (channel1 != null && Build.VERSION.SDK_INT >= 26) {
                notificationManager.b.deleteNotificationChannel(CHANNEL_ID_COUPONS_OLD);
            }
        } catch (Exception exc) {
            logging.AppLogger.tree.error(exc, "Issue setting up notification channels.");
        }
    }
}
