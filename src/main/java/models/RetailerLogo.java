package models;

import android.net.Uri;

import base.KeyedItem;

/**
 * A keyed item that shows a retailer's logo (an offer row's item, a retailer chip): the key is the
 * retailer id, the uri the logo found for it.
 */
public class RetailerLogo extends KeyedItem {
    private Uri uri;

    public RetailerLogo(String key) {
        super(key);
    }

    public Uri getUrl() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
