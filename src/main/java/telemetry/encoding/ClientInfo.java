/*
 * Pairs a client type with optional Android client details, comparing and hashing both fields
 * null-safely against any ClientInfoBase.
 */
package telemetry.encoding;

/**
 * Information about the client device.
 */
public final class ClientInfo extends ClientInfoBase {

    public final ClientType clientType;
    public final AndroidClientInfoBase androidClientInfo;

    public ClientInfo(ClientType clientType, AndroidClientInfoBase androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public AndroidClientInfoBase getAndroidClientInfo() {
        return androidClientInfo;
    }

    @Override
    public ClientType getClientType() {
        return clientType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ClientInfoBase) {
            ClientInfoBase other = (ClientInfoBase) o;
            // A null field equals only a null getter result; otherwise the field's own equals
            // decides.
            return (clientType == null ? other.getClientType() == null : clientType.equals(other.getClientType()))
                    && (androidClientInfo == null ? other.getAndroidClientInfo() == null
                            : androidClientInfo.equals(other.getAndroidClientInfo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the type hash with 1000003 and multiplies by it, then XORs in the Android hash;
        // with both null the result is 1000003 squared, wrapped to int.
        int h = ((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003;
        return h ^ (androidClientInfo != null ? androidClientInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + androidClientInfo + "}";
    }
}
