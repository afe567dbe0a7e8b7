/*
 * Wraps a single PriceLevels under the usd field, which stays null until setUsd is called.
 */
package com.zalvaza.tordera.models;

import ce.b_2;

public class Prices {
    @b_2("usd")
    private PriceLevels usd;

    public Prices() {}

    public PriceLevels getUsd() {
        return usd;
    }

    public void setUsd(PriceLevels usd) {
        this.usd = usd;
    }
}
