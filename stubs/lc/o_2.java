// Stand-in for Firebase In-App Messaging's impression listener (obfuscated name).
package lc;

public interface o_2 {
    void impressionDetected(ad.h_2 inAppMessage);
}
