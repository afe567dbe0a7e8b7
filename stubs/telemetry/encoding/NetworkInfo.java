// Stand-in for datatransport cct's NetworkConnectionInfo.
package telemetry.encoding;

public final class NetworkInfo extends NetworkInfoBase {
    /**
     * Strings here; the library's getters return enum types.
     */
    private final String networkType;
    private final String mobileSubtype;

    public NetworkInfo(String networkType, String mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override public String getNetworkType() { return networkType; }
    @Override public String getMobileSubtype() { return mobileSubtype; }
}
