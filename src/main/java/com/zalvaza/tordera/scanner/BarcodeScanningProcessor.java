package com.zalvaza.tordera.scanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import app.listeners.CallbackDispatcher;

/**
 * Reads barcodes of every format in camera frames with the ML Kit barcode scanner; a failed frame
 * is reported by CallbackDispatcher kind 7.
 */
public class BarcodeScanningProcessor extends BarcodeProcessor {
    private final BarcodeScanner detector;

    public BarcodeScanningProcessor(Context context) {
        detector = BarcodeScanning.getClient();
    }

    @Override
    protected Task<?> detectInImage(Bitmap frame, GraphicOverlay overlay) {
        return detector.process(InputImage.fromBitmap(frame, 0))
                .addOnSuccessListener(codes -> onSuccess(codes, overlay))
                .addOnFailureListener(new CallbackDispatcher(this, overlay));
    }

    @Override
    public void stop() {
        detector.close();
    }
}
