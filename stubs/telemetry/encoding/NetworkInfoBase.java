// Stand-in for datatransport cct's NetworkConnectionInfo base.
package telemetry.encoding;

public abstract class NetworkInfoBase {
    public abstract String getNetworkType();

    public abstract String getMobileSubtype();
}
