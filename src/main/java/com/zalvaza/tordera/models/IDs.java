package com.zalvaza.tordera.models;

/**
 * A product's identifiers as stored in Firestore (products/{id}.ids): its barcode number.
 */
public class IDs {
    private Long barcode;

    public IDs() {}

    public Long getBarcode() {
        return barcode;
    }

    public void setBarcode(Long barcode) {
        this.barcode = barcode;
    }
}
