/*
 * Models one media entry of a legacy product response, its image URL, and compares entries by that
 * URL alone.
 */
package com.zalvaza.tordera.legacy.network.models.response;

import java.util.Objects;

public class ProductMedia {
    private String ximageUrl;

    public String getXimageUrl() {
        return ximageUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries that both lack a URL count as equal.
        return o instanceof ProductMedia && Objects.equals(ximageUrl, ((ProductMedia) o).ximageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(ximageUrl);
    }
}
