// Stand-in for Firebase In-App Messaging's analytics EventType (obfuscated name).
package com.google.firebase.inappmessaging;

public enum g_2 {
    UNKNOWN_EVENT_TYPE, IMPRESSION_EVENT_TYPE, CLICK_EVENT_TYPE, AUTO_DISMISS_EVENT_TYPE, DISMISS_EVENT_TYPE
}
