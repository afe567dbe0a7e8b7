package com.zalvaza.tordera.legacy.network;

/**
 * The legacy REST hosts. A run may set the system property {@code api.base} to point every host,
 * and the deals catalog and the image thumbnails, at a replacement server.
 */
public enum ApiHost {
    PRODUCTION("https://api.tordera.example"),
    APHRODITE("https://aphrodite.tordera.example"),
    S3API("https://s3.tordera.example"),
    S3_CONFIG_API("https://config.tordera.example");

    public final String url;

    ApiHost(String url) {
        this.url = base(url);
    }

    /** The base URL to call instead of the given host: the api.base setting when set. */
    public static String base(String url) {
        return System.getProperty("api.base", url);
    }
}
