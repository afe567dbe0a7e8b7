package com.zalvaza.tordera.scanner;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;

import app.listeners.CallbackDispatcher2;
import vision.FrameProcessor;

/**
 * Runs a detector on camera frames, one at a time: a frame that arrives while one is being
 * processed replaces any frame still waiting, and the newest waiting frame is taken up when a run
 * succeeds (CallbackDispatcher2 kind 10).
 */
public abstract class ScannerOverlay implements FrameProcessor {
    private Bitmap latestFrame;
    private Bitmap processingFrame;

    @Override
    public synchronized void process(Bitmap frame, GraphicOverlay overlay) {
        latestFrame = frame;
        if (processingFrame == null) {
            attachListener(overlay);
        }
    }

    /** Takes up the newest waiting frame, if any, and runs the detector on it. */
    public synchronized void attachListener(GraphicOverlay overlay) {
        processingFrame = latestFrame;
        latestFrame = null;
        if (processingFrame != null) {
            detectInImage(processingFrame, overlay).addOnSuccessListener(new CallbackDispatcher2(this, overlay));
        }
    }

    /** Starts the detector on a frame, with the subclass's result and failure listeners on the task. */
    protected abstract Task<?> detectInImage(Bitmap frame, GraphicOverlay overlay);
}
