/*
 * Holds one offer as plain data: a public URL field, a no-argument constructor and a getter and
 * setter for each private field. The price is a nested OfferPrice and the retailer a Firestore
 * DocumentReference.
 */
package com.zalvaza.tordera.models;

import com.google.firebase.firestore.DocumentReference;

import java.util.Date;
import java.util.List;

/**
 * A retailer's offer for a product, a document of products/{id}/offers. refPath is not stored:
 * the reader sets it to the document's path.
 */
public class Offer {
    public String URL;
    private String condition;
    private List<String> details;
    /**
     * Boxed, so these flags may be null; unboxing a null Boolean throws NullPointerException,
     * while Boolean.TRUE.equals reads null as false.
     */
    private Boolean isMarketplace;
    private Boolean isNew;
    private OfferPrice price;
    private DocumentReference retailer;
    private String retailerName;
    private String refPath;
    private Date timeUpdated;

    public Offer() {}

    public String getCondition() {
        return condition;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it alter the offer.
     */
    public List<String> getDetails() {
        return details;
    }

    public Boolean getIsMarketplace() {
        return isMarketplace;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    /**
     * May be null; the amount and currency are read from it through getRetailer and getCurrency.
     */
    public OfferPrice getPrice() {
        return price;
    }

    public DocumentReference getRetailer() {
        return retailer;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getRefPath() {
        return refPath;
    }

    public Date getTimeUpdated() {
        return timeUpdated;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDetails(List<String> details) {
        this.details = details;
    }

    public void setIsMarketplace(Boolean isMarketplace) {
        this.isMarketplace = isMarketplace;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public void setPrice(OfferPrice price) {
        this.price = price;
    }

    public void setRetailer(DocumentReference retailer) {
        this.retailer = retailer;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    /**
     * Takes the path as given; nothing here checks that it names a real document.
     */
    public void setRefPath(String refPath) {
        this.refPath = refPath;
    }

    public void setTimeUpdated(Date timeUpdated) {
        this.timeUpdated = timeUpdated;
    }
}
