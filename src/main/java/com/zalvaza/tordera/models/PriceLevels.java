/*
 * Holds one currency's price summary for a product: several float price points plus integer counts
 * for quantity and retailers. Each field is tagged with b_2 carrying its own name as a string. An
 * instance starts empty through the public no-argument constructor and is filled and read through
 * matching getter and setter pairs. Prices holds one of these under its usd field.
 */
package com.zalvaza.tordera.models;

import ce.b_2;

public class PriceLevels {
    /**
     * Every field is a boxed type, so a value that was never set stays null rather than 0;
     * unboxing a getter's result into a float or int, as in float c = getCheapest(), throws
     * NullPointerException in that case.
     */
    @b_2("cheapest")
    private Float cheapest;
    @b_2("cheapestNew")
    private Float cheapestNew;
    @b_2("cheapestTrusted")
    private Float cheapestTrusted;
    @b_2("commission")
    private Float commission;
    @b_2("full")
    private Float full;
    @b_2("quantity")
    private Integer quantity;
    @b_2("retailers")
    private Integer retailers;

    public PriceLevels() {}

    public Float getCheapest() {
        return cheapest;
    }

    public Float getCheapestNew() {
        return cheapestNew;
    }

    public Float getCheapestTrusted() {
        return cheapestTrusted;
    }

    public Float getCommission() {
        return commission;
    }

    public Float getFull() {
        return full;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getRetailers() {
        return retailers;
    }

    public void setCheapest(Float cheapest) {
        this.cheapest = cheapest;
    }

    public void setCheapestNew(Float cheapestNew) {
        this.cheapestNew = cheapestNew;
    }

    public void setCheapestTrusted(Float cheapestTrusted) {
        this.cheapestTrusted = cheapestTrusted;
    }

    public void setCommission(Float commission) {
        this.commission = commission;
    }

    public void setFull(Float full) {
        this.full = full;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRetailers(Integer retailers) {
        this.retailers = retailers;
    }
}
