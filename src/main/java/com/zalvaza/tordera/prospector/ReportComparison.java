package com.zalvaza.tordera.prospector;

import java.util.List;

/**
 * A comparison report as the prospector's script posts it (parsed by Gson): the expedition and
 * product document it belongs to, its progress (0 to 1) and text, the product's headline and
 * image, and the sections of offers (items with identifiers such as "section-internet" and
 * "section-brick-and-mortar").
 */
public class ReportComparison {
    public String identifierExpedition;
    public String identifierProductDocument;
    public Float progressPercentage;
    public String progressText;
    public String headline;
    public String image;
    public List<ReportComparisonItem> items;
}
