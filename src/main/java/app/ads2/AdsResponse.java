package app.ads2;

import java.util.List;

import app.nativeads.ProductCard;

/**
 * Holds the data parsed from the response to an ads request.
 */
public class AdsResponse {
    
    /** A list of product cards describing the ads returned. */
    public List<ProductCard> ads = null;
}
