// Stand-in for Firebase Instance ID's InstanceIdResult implementation (obfuscated package jc): an id and its token.
package jc;

public final class TokenResult {
    private final String id;
    private final String token;

    public TokenResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() { return id; }

    public String getToken() { return token; }
}
