/*
 * Represents one entry a user has saved: a barcode or raw scanned value, title, type, price and
 * compare-at price, currency, offer and retailer counts, image, alert list, folder and category
 * references, a reference to the product document, social state, mute flags and three timestamps.
 * Fields are tagged with b_2 carrying their own names, except documentId. An instance is built
 * empty and filled through setters; nested values come from Alert, Image and Social, and the
 * product is held as a DocumentReference, not a Product object.
 */
package com.zalvaza.tordera.models;

import ce.b_2;

import com.google.firebase.firestore.DocumentReference;

import java.util.Date;
import java.util.List;

import yb.e_2;
import yb.r_2;

public class SavedItem {
    @b_2("alerts")
    private List<Alert> alerts;
    @b_2("autoSaved")
    private Boolean autoSaved;
    /**
     * barcode is a Long, so it holds whole numbers only; any leading zeros in a scanned code are
     * not kept here, while rawValue is a separate String field.
     */
    @b_2("barcode")
    private Long barcode;
    /**
     * Unlike Product, where categories are strings, here categories and folders are lists of
     * DocumentReference.
     */
    @b_2("categories")
    private List<DocumentReference> categories;
    @b_2("currency")
    private String currency;
    /**
     * documentId is the one public field and carries e_2 instead of b_2, so it is set and read
     * directly with no getter or setter.
     */
    @e_2
    public String documentId;
    @b_2("ephemeral")
    private Boolean ephemeral;
    @b_2("folders")
    private List<DocumentReference> folders;
    @b_2("format")
    private String format;
    @b_2("image")
    private Image image;
    /**
     * The three mute flags are boxed Booleans and start null; code that writes if (item.getMute())
     * throws NullPointerException when the flag was never set, so test for null or compare with
     * Boolean.TRUE.
     */
    @b_2("mute")
    private Boolean mute;
    @b_2("muteEmail")
    private Boolean muteEmail;
    @b_2("mutePush")
    private Boolean mutePush;
    @b_2("offerCount")
    private Integer offerCount;
    /**
     * price and priceCompare are independent Float values; nothing here computes or checks one
     * against the other, and either may be null.
     */
    @b_2("price")
    private Float price;
    @b_2("priceCompare")
    private Float priceCompare;
    /**
     * product points at a product document rather than embedding it, so reading the product's own
     * data needs a separate fetch through this reference.
     */
    @b_2("product")
    private DocumentReference product;
    @b_2("rawValue")
    private String rawValue;
    @b_2("retailerCount")
    private Integer retailerCount;
    /**
     * social is a nested Social object and stays null until setSocial is called, so
     * getSocial().getLikes() needs a null check first.
     */
    @b_2("social")
    private Social social;
    /**
     * The getters return the stored Date and List objects themselves, so changing a returned alert
     * list or timestamp also changes this item.
     */
    @b_2("timeCreated")
    private Date timeCreated;
    @b_2("timeSelfServe")
    private Date timeSelfServe;
    @b_2("timeUpdated")
    private Date timeUpdated;
    @b_2("title")
    private String title;
    @b_2("type")
    private String type;
    @b_2("valueType")
    private String valueType;

    public SavedItem() {}

    public List<Alert> getAlerts() {
        return alerts;
    }

    public Boolean getAutoSaved() {
        return autoSaved;
    }

    public Long getBarcode() {
        return barcode;
    }

    public List<DocumentReference> getCategories() {
        return categories;
    }

    public String getCurrency() {
        return currency;
    }

    public Boolean getEphemeral() {
        return ephemeral;
    }

    public List<DocumentReference> getFolders() {
        return folders;
    }

    public String getFormat() {
        return format;
    }

    public Image getImage() {
        return image;
    }

    public Boolean getMute() {
        return mute;
    }

    public Boolean getMuteEmail() {
        return muteEmail;
    }

    public Boolean getMutePush() {
        return mutePush;
    }

    public Integer getOfferCount() {
        return offerCount;
    }

    public Float getPrice() {
        return price;
    }

    public Float getPriceCompare() {
        return priceCompare;
    }

    public DocumentReference getProduct() {
        return product;
    }

    public String getRawValue() {
        return rawValue;
    }

    public Integer getRetailerCount() {
        return retailerCount;
    }

    public Social getSocial() {
        return social;
    }

    /**
     * Only the three Date getters carry r_2; no other accessor is annotated.
     */
    @r_2
    public Date getTimeCreated() {
        return timeCreated;
    }

    @r_2
    public Date getTimeSelfServe() {
        return timeSelfServe;
    }

    @r_2
    public Date getTimeUpdated() {
        return timeUpdated;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValueType() {
        return valueType;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public void setAutoSaved(Boolean autoSaved) {
        this.autoSaved = autoSaved;
    }

    public void setBarcode(Long barcode) {
        this.barcode = barcode;
    }

    public void setCategories(List<DocumentReference> categories) {
        this.categories = categories;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEphemeral(Boolean ephemeral) {
        this.ephemeral = ephemeral;
    }

    public void setFolders(List<DocumentReference> folders) {
        this.folders = folders;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setMute(Boolean mute) {
        this.mute = mute;
    }

    public void setMuteEmail(Boolean muteEmail) {
        this.muteEmail = muteEmail;
    }

    public void setMutePush(Boolean mutePush) {
        this.mutePush = mutePush;
    }

    public void setOfferCount(Integer offerCount) {
        this.offerCount = offerCount;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setPriceCompare(Float priceCompare) {
        this.priceCompare = priceCompare;
    }

    public void setProduct(DocumentReference product) {
        this.product = product;
    }

    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }

    public void setRetailerCount(Integer retailerCount) {
        this.retailerCount = retailerCount;
    }

    public void setSocial(Social social) {
        this.social = social;
    }

    public void setTimeCreated(Date timeCreated) {
        this.timeCreated = timeCreated;
    }

    public void setTimeSelfServe(Date timeSelfServe) {
        this.timeSelfServe = timeSelfServe;
    }

    public void setTimeUpdated(Date timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
