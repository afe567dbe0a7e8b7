// Stand-in for Firebase Functions' security-provider install listener (obfuscated): completes e_2.h.
package hc;

public class d_2 {
    /** The provider is in place; e_2.h is already complete in this host. */
    public void onProviderInstalled() {
    }

    public void onProviderInstallFailed(int errorCode, android.content.Intent recoveryIntent) {
    }
}
