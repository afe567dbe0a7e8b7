// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplay: shows a message.
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplay {
    void displayMessage(ad.h_2 inAppMessage, e_2 callbacks);
}
