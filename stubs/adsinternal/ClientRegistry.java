// Stand-in for Google Mobile Ads' internal client registry: holds the one client factory.
package adsinternal;

public class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final ClientFactory factory = new ClientFactory();
}
