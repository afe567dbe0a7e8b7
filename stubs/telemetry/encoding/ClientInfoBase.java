// Stand-in for datatransport cct's ClientInfo base.
package telemetry.encoding;

public abstract class ClientInfoBase {
    public abstract ClientType getClientType();

    public abstract AndroidClientInfoBase getAndroidClientInfo();
}
