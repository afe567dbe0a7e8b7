// Stand-in for Firebase Analytics' FirebaseAnalytics (a(event, params) = logEvent, field a = its measurement dispatcher): records and logs events.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every event is kept, with a copy of its parameters, in {@link #loggedEvents} (in order) and
 * written to the log. User id, user properties and the collection switch are kept by the
 * dispatcher {@link #a}.
 */
public final class FirebaseAnalytics {
    /** The app this instance belongs to. */
    public final com.google.firebase.FirebaseApp app = com.google.firebase.FirebaseApp.getInstance();

    /** One logged event. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    /** Every event logged in this process, oldest first. */
    public static final List<LoggedEvent> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    private static FirebaseAnalytics instance;

    /** The measurement dispatcher. */
    public final u7.x1_2 a = new u7.x1_2();

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored, and unlike Firebase's single instance, a change of default
     * FirebaseApp brings a new instance and empties loggedEvents.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.app != com.google.firebase.FirebaseApp.getInstance()) {
            loggedEvents.clear();
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** The events logged so far under a name, oldest first. */
    public static List<LoggedEvent> eventsNamed(String name) {
        List<LoggedEvent> found = new ArrayList<>();
        synchronized (loggedEvents) {
            for (LoggedEvent event : loggedEvents) {
                if (event.name.equals(name)) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    /**
     * Nothing is uploaded here, unlike Firebase's logEvent, which sends the event on to Google
     * Analytics.
     */
    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        if (!a.collectionEnabled) {
            Log.i("FirebaseAnalytics", "Collection disabled, dropped event: " + name + " " + copy);
            return;
        }
        loggedEvents.add(new LoggedEvent(name, copy));
        Log.i("FirebaseAnalytics", "Logging event: " + name + " " + copy);
    }

    /** logEvent() */
    public void a(String name, Bundle params) {
        logEvent(name, params);
    }

    public void setUserId(String id) {
        a.setUserId(id);
    }

    public void setUserProperty(String name, String value) {
        a.setUserProperty(name, value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        a.setCollectionEnabled(enabled);
    }

    public static class Event {
        public static final String ADD_TO_WISHLIST = "add_to_wishlist";
        public static final String APP_OPEN = "app_open";
        public static final String LOGIN = "login";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SEARCH = "search";
        public static final String SHARE = "share";
        public static final String SIGN_UP = "sign_up";
        public static final String VIEW_ITEM = "view_item";
        public static final String VIEW_ITEM_LIST = "view_item_list";
    }

    public static class Param {
        public static final String CAMPAIGN = "campaign";
        public static final String CONTENT_TYPE = "content_type";
        public static final String CURRENCY = "currency";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_LIST_NAME = "item_list_name";
        public static final String ITEM_NAME = "item_name";
        public static final String MEDIUM = "medium";
        public static final String METHOD = "method";
        public static final String PRICE = "price";
        public static final String QUANTITY = "quantity";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
        public static final String SEARCH_TERM = "search_term";
        public static final String SOURCE = "source";
        public static final String VALUE = "value";
    }
}
