// Stand-in for Firebase In-App Messaging's campaign cache (obfuscated; d = the cached response).
package wc;

public class f_2 {
    public je.e_2 d;
}
