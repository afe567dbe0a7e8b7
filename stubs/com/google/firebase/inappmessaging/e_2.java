// Stand-in for Firebase In-App Messaging's display callbacks under their obfuscated name (a_2 = error reason, b_2 = dismiss type).
package com.google.firebase.inappmessaging;

public interface e_2 extends FirebaseInAppMessagingDisplayCallbacks {
    /** InAppMessagingErrorReason under its obfuscated name (an enum cannot extend its twin). */
    enum a_2 {
        UNSPECIFIED_RENDER_ERROR, IMAGE_FETCH_ERROR, IMAGE_DISPLAY_ERROR, IMAGE_UNSUPPORTED_FORMAT
    }

    /** InAppMessagingDismissType */
    enum b_2 {
        UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE
    }
}
