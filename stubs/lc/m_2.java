// Stand-in for Firebase In-App Messaging's click listener (obfuscated name).
package lc;

public interface m_2 {
    void messageClicked(ad.h_2 inAppMessage, ad.a_2 action);
}
