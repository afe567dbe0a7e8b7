package com.zalvaza.tordera.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Holds the camera preview and the overlay above it, and starts the camera source once a start
 * was requested.
 */
public class CameraSourcePreview extends FrameLayout {
    public CameraSource cameraSource;
    public GraphicOverlay overlay;
    public boolean startRequested;

    public CameraSourcePreview(Context context) {
        super(context);
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the requested source; a source that cannot open its camera throws IOException. */
    public void startIfReady() throws IOException {
        if (startRequested && cameraSource != null) {
            cameraSource.start();
            if (overlay != null) {
                overlay.clear();
            }
            startRequested = false;
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }
}
