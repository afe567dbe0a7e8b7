/*
 * Opens the system share sheet and logs Firebase Analytics events for the share. share builds an
 * ACTION_SEND chooser. From API 22 it attaches a broadcast PendingIntent to this receiver that
 * carries "event" and "origin". When the user picks an app, onReceive gets the chosen component
 * and passes its package to logEvent, which maps the action to one or more events. On older
 * versions, share calls logEvent directly.
 */
package com.zalvaza.tordera.services;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvaza.qrcodereader.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.listeners.BundleUtils;

/**
 * Receives the app chosen for a share and logs analytics for it.
 */
public class GenericSharedBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Shared by every share() call. With FLAG_UPDATE_CURRENT, a new share overwrites the event and
	 * origin extras of the existing PendingIntent, so the broadcast carries the latest share's
	 * values.
	 */
	public static final int REQUEST_CODE = 37574;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			final String action = intent.getStringExtra("event");
			// Broadcasts without an "event" extra log nothing.
			if (action == null) {
				return;
			}

			final ComponentName chosen = (ComponentName) intent.getParcelableExtra("android.intent.extra.CHOSEN_COMPONENT");
			// When the chosen-component extra is absent, the method is logged as "unknown".
			final String packageName = chosen != null
					? chosen.getPackageName()
					: "unknown";

			final String message = intent.getStringExtra("origin");

			logEvent(context, action, packageName, message);
		} catch (final Exception ex) {
			logging.AppLogger.tree.error(ex, "Could not log analytics for invite.");
		}
	}

	/**
	 * Removes the entries whose value is null.
	 */
	private static Bundle removeNullValues(final Bundle bundle) {
		try {
			// The keys are copied into a list first, so entries can be removed while looping
			// without changing the set being iterated.
			for (String key : new ArrayList<>(bundle.keySet())) {
				// For example, a null origin drops the "origin" key and leaves only "method".
				if (bundle.get(key) == null) {
					bundle.remove(key);
				}
			}
		} catch (final Exception ex) {
			// Any failure is logged and the partly cleaned bundle is still returned, so the event
			// is logged anyway.
			logging.AppLogger.tree.error(ex, "It seems only Android 4 has trouble with concurrency here.");
		}
		return bundle;
	}

	private static void logEvent(final Context context, final String action, final String packageName, final String origin) {
		// "invite_chrome" logs three events: invite_chrome, invite and a share of type
		// "extension". "invite" and "unboxing_invite" each log invite plus a share of type "app",
		// and "unboxing_invite" also logs its own event first. "install_chrome" also logs
		// install_desktop.
		switch (action) {
			case "invite_chrome":
				// Log analytics after successful invite.
				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"invite_chrome",
								removeNullValues(BundleUtils.createBundle(
										"method", packageName,
										"origin", origin)));

				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"invite",
								removeNullValues(BundleUtils.createBundle(
										"method", packageName,
										"origin", origin)));
				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"share",
								removeNullValues(BundleUtils.createBundle(
										"content_type", "extension",
										"method", packageName)));
				break;
			case "invite":
				// Log analytics after successful invite.
				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"invite",
								removeNullValues(BundleUtils.createBundle(
										"method", packageName,
										"origin", origin)));
				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"share",
								removeNullValues(BundleUtils.createBundle(
										"content_type", "app",
										"method", packageName)));
				break;
			case "unboxing_invite":
				// Log analytics after successful invite.
				final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
				final Bundle unboxingBundle = new Bundle();
				// This bundle is built directly instead of through BundleUtils. method is left out
				// when empty, and origin is never added to this event.
				if (!TextUtils.isEmpty(packageName)) {
					unboxingBundle.putString("method", packageName);
				}
				analytics.logEvent("unboxing_invite", unboxingBundle);
				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"invite",
								removeNullValues(BundleUtils.createBundle(
										"method", packageName,
										"origin", origin)));
				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"share",
								removeNullValues(BundleUtils.createBundle(
										"content_type", "app",
										"method", packageName)));
				break;
			case "install_chrome":
				// Log analytics after successful invite.
				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"install_chrome",
								removeNullValues(BundleUtils.createBundle(
										"method", packageName,
										"origin", origin)));

				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"install_desktop",
								removeNullValues(BundleUtils.createBundle(
										"method", packageName,
										"origin", origin)));
				break;
			case "install_desktop":
				// Log analytics after successful invite.
				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"install_desktop",
								removeNullValues(BundleUtils.createBundle(
										"method", packageName,
										"origin", origin)));
				break;
			// Any other action logs only a "share" of type "link", without origin.
			default:
				FirebaseAnalytics.getInstance(context)
						.logEvent(
								"share",
								removeNullValues(BundleUtils.createBundle(
										"content_type", "link",
										"method", packageName)));
				break;
		}
	}

	/**
	 * file is sent as the shared text and subject as the subject, each only when non-empty.
	 */
	public static void share(final Context context, final String action, final String origin, final String file, final String subject) {

		final Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("text/plain");
		if (!TextUtils.isEmpty(file)) {
			intent.putExtra("android.intent.extra.TEXT", file);
		}

		if (!TextUtils.isEmpty(subject)) {
			intent.putExtra("android.intent.extra.SUBJECT", subject);
		}

		// From API 22 the chooser reports the chosen app through the IntentSender, so logging
		// waits for onReceive. FLAG_MUTABLE lets the system add the chosen component to the
		// broadcast.
		if (Build.VERSION.SDK_INT >= 22) {
			// Ask which app was chosen (mutable, so the chooser can fill in the chosen component).
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					REQUEST_CODE,
					new Intent(context, GenericSharedBroadcastReceiver.class).putExtra("event", action)
							.putExtra("origin", origin),
					PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

			final Intent chooserIntent = Intent.createChooser(
					intent, context.getString(R.string.share_link), pendingIntent.getIntentSender());
			context.startActivity(chooserIntent);
		} else {
			// Here the choice cannot be reported, so the event is logged as soon as the chooser
			// opens, with method "(pre-lollipop)", whether or not the user goes on to share.
			context.startActivity(Intent.createChooser(intent, "Share Link"));
			logEvent(context, action, "(pre-lollipop)", origin);
		}
	}
}
