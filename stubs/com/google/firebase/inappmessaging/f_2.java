// Stand-in for Firebase In-App Messaging's display error listener (obfuscated name).
package com.google.firebase.inappmessaging;

public interface f_2 {
    void displayErrorEncountered(ad.h_2 inAppMessage, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason reason);
}
