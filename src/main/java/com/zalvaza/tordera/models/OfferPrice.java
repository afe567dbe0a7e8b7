package com.zalvaza.tordera.models;

/**
 * The price of an offer: the retailer's price and its currency code (for example "USD").
 */
public class OfferPrice {
    private String currency;
    private Float retailer;

    public OfferPrice() {}

    public String getCurrency() {
        return currency;
    }

    public Float getRetailer() {
        return retailer;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRetailer(Float retailer) {
        this.retailer = retailer;
    }
}
