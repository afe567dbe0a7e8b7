// Stand-in for Play services' CredentialRequest (obfuscated): what kinds of saved credential to ask for.
package n6;

public class a_2 {
    public final int a;
    public final boolean b;
    public final String[] c;

    public a_2(int version, boolean passwordLoginSupported, String[] accountTypes, Object credentialPickerConfig,
               Object credentialHintPickerConfig, boolean idTokenRequested, String serverClientId, String nonce,
               boolean requireUserMediation) {
        a = version;
        b = passwordLoginSupported;
        c = accountTypes;
    }
}
