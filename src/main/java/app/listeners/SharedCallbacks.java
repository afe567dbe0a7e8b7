package app.listeners;

import android.database.Cursor;

import logging.AppLogger;

/**
 * Stateless callbacks shared by CallbackDispatcher2: whether an event-store cursor has a row, and
 * the end of the in-app review flow.
 */
public final class SharedCallbacks {

    /** True when the query found at least one row. */
    public static final t5.j_2.b_2 hasRow = cursor -> ((Cursor) cursor).moveToNext();

    /** The review flow has ended, whatever the user did; nothing follows it. */
    public static final fa.a_2 reviewFlowListener = task -> AppLogger.sink.info("requestReview: review flow complete");

    private SharedCallbacks() {
    }
}
