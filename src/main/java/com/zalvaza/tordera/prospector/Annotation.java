/*
 * Lists the labels that can be attached to an offer or result, grouped by prefix: arrival,
 * availability, location, condition, delivery, source, payment, prices, product, ratings, seller,
 * tax and venue. Each constant carries a b_2 string that is its name in lower case with hyphens,
 * except ARRIVAL_TWO_DAYS, whose string spells the number as 2.
 */
package com.zalvaza.tordera.prospector;

import ce.b_2;

/**
 * Declaration order sets each constant's ordinal(), so inserting or reordering constants changes
 * ordinal() and compareTo results for later ones; the b_2 strings stay tied to each constant
 * whatever its position.
 */
public enum Annotation {
    @b_2("arrival-2-days")
    ARRIVAL_TWO_DAYS,
    @b_2("arrival-tomorrow")
    ARRIVAL_TOMORROW,
    @b_2("availability-in")
    AVAILABILITY_IN,
    @b_2("availability-coming-soon")
    AVAILABILITY_COMING_SOON,
    @b_2("availability-limited")
    AVAILABILITY_LIMITED,
    @b_2("availability-out")
    AVAILABILITY_OUT,
    @b_2("availability-pre-order")
    AVAILABILITY_PRE_ORDER,
    @b_2("location-here")
    LOCATION_HERE,
    @b_2("condition-not-new")
    CONDITION_NOT_NEW,
    @b_2("condition-new")
    CONDITION_NEW,
    @b_2("condition-refurbished")
    CONDITION_REFURBISHED,
    @b_2("condition-used")
    CONDITION_USED,
    @b_2("delivery-free")
    DELIVERY_FREE,
    @b_2("delivery-prime")
    DELIVERY_PRIME,
    @b_2("from-firestore")
    FROM_FIRESTORE,
    @b_2("from-miner")
    FROM_MINER,
    @b_2("interruption-worthy")
    INTERRUPTION_WORTHY,
    @b_2("payment-apple-pay")
    PAYMENT_APPLE_PAY,
    @b_2("prices-none")
    PRICES_NONE,
    @b_2("product-none")
    PRODUCT_NONE,
    @b_2("rating-retailer-high")
    RATING_RETAILER_HIGH,
    @b_2("rating-retailer-low")
    RATING_RETAILER_LOW,
    @b_2("rating-seller-high")
    RATING_SELLER_HIGH,
    @b_2("rating-seller-low")
    RATING_SELLER_LOW,
    @b_2("seller-third-party")
    SELLER_THIRD_PARTY,
    @b_2("tax-none")
    TAX_NONE,
    @b_2("venue-brick-and-mortar")
    VENUE_BRICK_AND_MORTAR,
    @b_2("venue-internet")
    VENUE_INTERNET;
}
