/*
 * Describes one catalogued product: title, category names, category document references,
 * identifiers, image, nested Prices and creation and update times, each tagged with b_2 carrying
 * the field's own name. An empty instance comes from the public no-argument constructor and is
 * filled through setters. Prices nests PriceLevels, so a USD cheapest price is read as
 * getPrices().getUsd().getCheapest(), and each step can return null.
 */
package com.zalvaza.tordera.models;

import ce.b_2;

import com.google.firebase.firestore.DocumentReference;

import java.util.Date;
import java.util.List;

import yb.r_2;

public class Product {
    @b_2("attributes")
    private Attributes attributes;
    @b_2("category")
    private String category;
    /**
     * categories holds plain strings, while categoryRefs holds Firestore DocumentReference
     * objects; the two lists are stored and set independently, and nothing here keeps them in
     * step.
     */
    @b_2("categories")
    private List<String> categories;
    @b_2("categoryRefs")
    private List<DocumentReference> categoryRefs;
    @b_2("ids")
    private IDs ids;
    @b_2("image")
    private Image image;
    @b_2("prices")
    private Prices prices;
    /**
     * The getters return the stored Date and List objects themselves, so a caller who mutates a
     * returned Date or list changes this Product too.
     */
    @b_2("timeCreated")
    private Date timeCreated;
    @b_2("timeUpdated")
    private Date timeUpdated;
    @b_2("title")
    private String title;

    public Product() {}

    public Attributes getAttributes() {
        return attributes;
    }

    public List<DocumentReference> setCategoryRefs() {
        return categoryRefs;
    }

    public List<String> getCategories() {
        return categories;
    }

    public String getCategory() {
        return category;
    }

    public IDs getIDs() {
        return ids;
    }

    public Image getImage() {
        return image;
    }

    public Prices getPrices() {
        return prices;
    }

    /**
     * Only the two Date getters carry r_2; the other getters have no annotation.
     */
    @r_2
    public Date getTimeCreated() {
        return timeCreated;
    }

    @r_2
    public Date getTimeUpdated() {
        return timeUpdated;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryRefs(List<DocumentReference> categoryRefs) {
        this.categoryRefs = categoryRefs;
    }

    public void setIDs(IDs ids) {
        this.ids = ids;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    public void setTimeCreated(Date timeCreated) {
        this.timeCreated = timeCreated;
    }

    public void setTimeUpdated(Date timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
