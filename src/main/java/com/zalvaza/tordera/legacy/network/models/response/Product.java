/*
 * Holds the fields of one product from a legacy search response, read through getters, with value
 * equality over all five fields.
 */
package com.zalvaza.tordera.legacy.network.models.response;

import java.util.Objects;

/**
 * One product of a legacy search. Equal when all fields are equal (list items compare products).
 */
public class Product {
    private Long id;
    private String title;
    private String formattedBestPrice;
    private String strikePriceFormatted;
    private ProductMedia media;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFormattedBestPrice() {
        return formattedBestPrice;
    }

    public String getStrikePriceFormatted() {
        return strikePriceFormatted;
    }

    public ProductMedia getMedia() {
        return media;
    }

    @Override
    public boolean equals(Object o) {
        // Also returns false for null, since instanceof fails on null.
        if (!(o instanceof Product)) {
            return false;
        }
        Product other = (Product) o;
        // Objects.equals lets null fields match: two products with id 5 and every other field null
        // are equal.
        return Objects.equals(id, other.id) && Objects.equals(title, other.title)
                && Objects.equals(formattedBestPrice, other.formattedBestPrice)
                && Objects.equals(strikePriceFormatted, other.strikePriceFormatted)
                && Objects.equals(media, other.media);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal products share a hash.
        return Objects.hash(id, title, formattedBestPrice, strikePriceFormatted, media);
    }
}
