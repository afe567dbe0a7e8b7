// Stand-in for WorkManager's NetworkState.
package constraints;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NetworkState)) return false;
        NetworkState other = (NetworkState) o;
        return isConnected == other.isConnected && isValidated == other.isValidated && isMetered == other.isMetered
                && isNotRoaming == other.isNotRoaming;
    }

    @Override
    public int hashCode() {
        return (isConnected ? 1 : 0) + (isValidated ? 0x10 : 0) + (isMetered ? 0x100 : 0) + (isNotRoaming ? 0x1000 : 0);
    }

    @Override
    public String toString() {
        return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]", isConnected, isValidated, isMetered, isNotRoaming);
    }
}
