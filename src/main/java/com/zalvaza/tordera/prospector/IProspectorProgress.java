package com.zalvaza.tordera.prospector;

/**
 * Receives each report the prospector's script posts for an expedition, and the final one.
 */
public interface IProspectorProgress {
    void onProgress(ReportComparison comparison);
}
