package com.zalvaza.tordera.prospector;

import java.util.List;

/**
 * One node of a comparison report: a section, a retailer, a seller or a store. cost is the price
 * text (for example "$1.99"), costRange a low/high pair when there is no single price.
 */
public class ReportComparisonItem {
    public String identifier;
    public String documentId;
    public String URL;
    public String cost;
    public Range costRange;
    public String headline;
    public List<Annotation> annotations;
    public List<ReportComparisonItem> children;
    public Metadata metadata;

    /** A low and high value, as text. */
    public static class Range {
        public String lower;
        public String upper;
    }

    /** Details a retailer, seller or store row shows. */
    public static class Metadata {
        public String address;
        public String arrivalDate;
        public Range arrivalDateRange;
        public String costShipping;
        public String costTax;
        public Integer numberOfOffers;
        public String seller;
    }
}
