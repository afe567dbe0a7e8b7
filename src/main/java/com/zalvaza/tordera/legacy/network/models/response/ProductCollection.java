package com.zalvaza.tordera.legacy.network.models.response;

import java.util.List;

/**
 * One page of a legacy product search.
 */
public class ProductCollection {
    private List<Product> items;

    public List<Product> getItems() {
        return items;
    }
}
