package com.zalvaza.tordera.scanner;

import java.util.List;
import java.util.Map;

import app.listeners.TaskRunnable;
import app.tasks.ResultListener;
import barcode.ScannedCode;

/**
 * Hands a code to the listener only once it was read in five frames in a row, and then not again
 * for ten seconds (TaskRunnable kind 8).
 */
public abstract class BarcodeProcessor extends ScannerController {
    public ResultListener listener;
    /** The code read in the last frame that had one. */
    public String lastCode;
    /** How many frames in a row read lastCode. */
    public int detectionCount;
    /** The handled codes, the same map as r. */
    public final Map<String, Boolean> handledCodes = r;

    /** The codes read in one frame, on the main thread. */
    public void onSuccess(List<ScannedCode> codes, GraphicOverlay overlay) {
        overlay.clear();
        for (ScannedCode code : codes) {
            new TaskRunnable(this, code).run();
        }
    }
}
