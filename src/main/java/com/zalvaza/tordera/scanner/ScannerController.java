package com.zalvaza.tordera.scanner;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the codes a scanner has already handed on, so a code stays quiet while it is listed
 * here (an entry is removed again by DeferredTaskRunnable kind 5). Used on the main thread only.
 */
public abstract class ScannerController extends ScannerOverlay {
    /** The handled codes. */
    public final Map<String, Boolean> r = new HashMap<>();
}
