package app.nativeads;

/**
 * Enum to signify the reason why ad could not load.
 */
public enum RequestError {
    UNKNOWN,
    /**
     * Only HTTP 400 maps here; any other status becomes NETWORK_ERROR.
     */
    BAD_REQUEST,
    NETWORK_ERROR,
    NO_INVENTORY
}
