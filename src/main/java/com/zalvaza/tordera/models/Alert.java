/*
 * Holds one alert as plain data: a public no-argument constructor, a getter and setter for each
 * private field, and one public field, URL, with no accessors. Nothing here derives, checks or
 * links values; every field starts null and holds exactly what was last set. The alert's document
 * links (folder, offer, retailer, compared retailer) are kept as Firestore DocumentReferences next
 * to plain-text names.
 */
package com.zalvaza.tordera.models;

import com.google.firebase.firestore.DocumentReference;

import java.util.Date;

/**
 * One alert of a saved item (an element of its alerts list): a campaign such as "retailer-drop",
 * "now-in-stock" or "search-alert" for one retailer's offer, with its price, grade and times.
 * URL is the link the alert opens.
 */
public class Alert {
    /**
     * Public and without a getter or setter, so callers read and assign it directly.
     */
    public String URL;
    private String title;
    private String subtitle;
    private String campaign;
    private String currency;
    /**
     * Boxed, so a missing price stays null; unboxing a null Float into a float throws
     * NullPointerException.
     */
    private Float price;
    private String promoCode;
    /**
     * Like price, these grade values are boxed and may be null.
     */
    private Float quality;
    private Float gradeQuality;
    private String gradeString;
    private String imageUrl;
    private String imageDarkUrl;
    /**
     * A reference to another document; folderName beside it is a separate field, and setting one
     * never changes the other.
     */
    private DocumentReference folder;
    private String folderName;
    private DocumentReference offer;
    /**
     * retailer and retailerCompare each pair with a name field that is set on its own.
     */
    private DocumentReference retailer;
    private String retailerName;
    private String retailerImage;
    private DocumentReference retailerCompare;
    private String retailerCompareName;
    /**
     * Date is mutable and the getters hand back the stored instance, so changing a returned Date
     * changes the alert.
     */
    private Date timeUpdated;
    private Date timeExpired;
    private Date timeOfLastEvent;

    /**
     * Leaves every field null; an alert gets its values only through its setters or the public URL
     * field.
     */
    public Alert() {}

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getCurrency() {
        return currency;
    }

    public Float getPrice() {
        return price;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public Float getQuality() {
        return quality;
    }

    public Float getGradeQuality() {
        return gradeQuality;
    }

    public String getGradeString() {
        return gradeString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageDarkUrl() {
        return imageDarkUrl;
    }

    public DocumentReference getFolder() {
        return folder;
    }

    public String getFolderName() {
        return folderName;
    }

    public DocumentReference getOffer() {
        return offer;
    }

    public DocumentReference getRetailer() {
        return retailer;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getRetailerImage() {
        return retailerImage;
    }

    public DocumentReference getRetailerCompare() {
        return retailerCompare;
    }

    public String getRetailerCompareName() {
        return retailerCompareName;
    }

    public Date getTimeUpdated() {
        return timeUpdated;
    }

    /**
     * timeExpired is only stored; nothing here compares it with the current time.
     */
    public Date getTimeExpired() {
        return timeExpired;
    }

    public Date getTimeOfLastEvent() {
        return timeOfLastEvent;
    }

    /**
     * Setters store their argument as given, null included, with no check or copy.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setQuality(Float quality) {
        this.quality = quality;
    }

    public void setGradeQuality(Float gradeQuality) {
        this.gradeQuality = gradeQuality;
    }

    public void setGradeString(String gradeString) {
        this.gradeString = gradeString;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageDarkUrl(String imageDarkUrl) {
        this.imageDarkUrl = imageDarkUrl;
    }

    public void setFolder(DocumentReference folder) {
        this.folder = folder;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setOffer(DocumentReference offer) {
        this.offer = offer;
    }

    public void setRetailer(DocumentReference retailer) {
        this.retailer = retailer;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setRetailerImage(String retailerImage) {
        this.retailerImage = retailerImage;
    }

    public void setRetailerCompare(DocumentReference retailerCompare) {
        this.retailerCompare = retailerCompare;
    }

    public void setRetailerCompareName(String retailerCompareName) {
        this.retailerCompareName = retailerCompareName;
    }

    /**
     * Stores the caller's Date instance itself, so a later change to that Date shows up here.
     */
    public void setTimeUpdated(Date timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    public void setTimeExpired(Date timeExpired) {
        this.timeExpired = timeExpired;
    }

    public void setTimeOfLastEvent(Date timeOfLastEvent) {
        this.timeOfLastEvent = timeOfLastEvent;
    }
}
