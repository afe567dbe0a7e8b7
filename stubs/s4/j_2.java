// Stand-in for FirebaseUI's User (obfuscated): provider id, e-mail, phone, name and photo of a signed-in user.
package s4;

import android.net.Uri;

import java.io.Serializable;

public class j_2 implements Serializable {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final transient Uri e;

    public j_2(String providerId, String email, String phoneNumber, String name, Uri photoUri, Object unused) {
        a = providerId;
        b = email;
        c = phoneNumber;
        d = name;
        e = photoUri;
    }
}
