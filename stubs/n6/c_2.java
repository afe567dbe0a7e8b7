// Stand-in for Play services' CredentialRequestResult (obfuscated; g = getCredential).
package n6;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public class c_2 implements t6.f_2 {
    private final Credential credential;

    public c_2(Credential credential) {
        this.credential = credential;
    }

    public Credential g() {
        return credential;
    }

    /**
     * The status depends only on whether a credential was given.
     */
    @Override
    public Status getStatus() {
        return credential == null ? new Status(4, "No saved credential") : Status.f;
    }
}
