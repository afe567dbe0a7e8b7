package com.zalvaza.tordera.models;

/**
 * A product or saved item's image as stored in Firestore: its URL (an encoded thumbnail key or a
 * full URL).
 */
public class Image {
    private String url;

    public Image() {}

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
