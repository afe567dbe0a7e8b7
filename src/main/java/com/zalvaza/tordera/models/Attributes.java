package com.zalvaza.tordera.models;

/**
 * A product's descriptive attributes as stored in Firestore (products/{id}.attributes).
 */
public class Attributes {
    private String brand;

    public Attributes() {}

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
