/*
 * Receives In-App Messaging callbacks and wraps each one in try/catch. Any exception, such as a
 * null message or a failed String cast, is logged instead of reaching the caller. Only
 * impressionDetected does more than log: it turns an "event" entry in the message's data map into
 * a Firebase Analytics event.
 */
package com.zalvaza.tordera.services;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import lc.m_2;
import lc.n_2;
import lc.o_2;

/**
 * Capture all the In-App-Messaging callbacks from Google.
 */
public class InAppMessaging implements m_2, n_2, o_2, com.google.firebase.inappmessaging.f_2 {

	/**
	 * Used only to get the FirebaseAnalytics instance.
	 */
	private Context context;

	public InAppMessaging(final Context context) {
		this.context = context;
	}

	@Override
	public void displayErrorEncountered(final ad.h_2 inAppMessage,
										final com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason reason) {
		try {
			logging.AppLogger.tree.debug("displayErrorEncountered: %s %s", (String) inAppMessage.b.c, reason.toString());
		} catch (final Exception ex) {
			logging.AppLogger.tree.error(ex, "Issue handling FIAM error.");
		}
	}

	@Override
	public void impressionDetected(final ad.h_2 inAppMessage) {
		try {
			logging.AppLogger.tree.debug("impressionDetected: %s", (String) inAppMessage.b.c);

			// A message without a data map logs no event.
			final Map<String, String> data = inAppMessage.c;
			if (data == null) {
				return;
			}

			// Map keys are unique, so each impression logs at most one analytics event, and other
			// keys are ignored. For example, data {event=promo_seen, x=1} logs "promo_seen" with
			// an empty bundle.
			for (Map.Entry<String, String> entry : data.entrySet()) {
				switch (entry.getKey()) {
					case "event":
						FirebaseAnalytics
								.getInstance(this.context)
								.logEvent(entry.getValue(), new Bundle());
						break;
				}
			}
		} catch (final Exception ex) {
			logging.AppLogger.tree.error(ex, "Issue handling FIAM impression.");
		}
	}

	@Override
	public void messageClicked(final ad.h_2 inAppMessage, final ad.a_2 action) {
		try {
			logging.AppLogger.tree.debug("messageClicked: %s %s", (String) inAppMessage.b.c, action.a);
		} catch (final Exception ex) {
			logging.AppLogger.tree.error(ex, "Issue handling FIAM click.");
		}
	}

	@Override
	public void messageDismissed(final ad.h_2 inAppMessage) {
		try {
			logging.AppLogger.tree.debug("messageDismissed: %s", (String) inAppMessage.b.c);
		} catch (final Exception ex) {
			logging.AppLogger.tree.error(ex, "Issue handling FIAM dismiss.");
		}
	}
}
