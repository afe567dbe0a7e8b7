package com.zalvaza.tordera.prospector;

/**
 * A change to a running expedition's config, sent to the script as JSON.
 */
public class Transform {
    public Prices prices;
}
