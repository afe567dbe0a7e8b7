// Stand-in for Firebase In-App Messaging's dismiss listener (obfuscated name).
package lc;

public interface n_2 {
    void messageDismissed(ad.h_2 inAppMessage);
}
