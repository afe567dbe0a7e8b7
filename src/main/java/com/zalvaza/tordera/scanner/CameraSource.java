// Stand-in for the camera device: the scanner's frames come from the image file named by -Dscanner.image (see the class comment).
package com.zalvaza.tordera.scanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.zalvaza.tordera.activities.SettingsActivity;

import java.io.IOException;
import java.util.List;

import logging.AppLogger;
import vision.FrameProcessor;

/**
 * Opens the back camera with the preview size chosen in the settings (or the one closest to
 * 1024x768) and hands its frames to the frame processor, on a thread of its own.
 * <p>
 * The camera here is a stand-in device: its frames are the image file named by the system
 * property {@value #IMAGE_PROPERTY}, handed over every {@value #FRAME_INTERVAL_MS} ms while the
 * source runs. With no such file the camera sees nothing.
 */
public class CameraSource {
    public static final String IMAGE_PROPERTY = "scanner.image";
    static final long FRAME_INTERVAL_MS = 50;

    public final Activity activity;
    public final GraphicOverlay overlay;
    /** Guards frameProcessor: the frame thread processes under it, and swaps happen under it. */
    public final Object processorLock = new Object();
    public FrameProcessor frameProcessor;
    /** The open camera while the source runs, else null. */
    public Camera camera;

    private Thread frameThread;
    private volatile boolean running;

    public CameraSource(Activity activity, GraphicOverlay overlay) {
        this.activity = activity;
        this.overlay = overlay;
        overlay.clear();
    }

    /** Opens the camera and starts the frames; a running source is left as it is. */
    public synchronized CameraSource start() throws IOException {
        if (camera != null) {
            return this;
        }
        camera = createCamera();
        camera.startPreview();
        running = true;
        frameThread = new Thread(this::deliverFrames, "scanner-frames");
        frameThread.setDaemon(true);
        frameThread.start();
        return this;
    }

    /** Stops the frames and closes the camera; the source can be started again. */
    public synchronized void stop() {
        running = false;
        if (frameThread != null) {
            frameThread.interrupt();
            try {
                frameThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            frameThread = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Stops the source and its processor for good. */
    public void release() {
        stop();
        synchronized (processorLock) {
            if (frameProcessor != null) {
                frameProcessor.stop();
                frameProcessor = null;
            }
        }
    }

    private Camera createCamera() throws IOException {
        Camera opened = Camera.open();
        if (opened == null) {
            throw new IOException("Could not find requested camera.");
        }
        ScannerUtils.Resolution resolution = SettingsActivity.SecretsFragment.getScannerResolution(activity);
        if (resolution == null || resolution.preview == null) {
            resolution = ScannerUtils.findBestResolution(opened, 1024, 768);
        }
        if (resolution == null) {
            opened.release();
            throw new IOException("Could not find suitable preview size.");
        }
        Camera.Parameters parameters = opened.getParameters();
        parameters.setPreviewSize(resolution.preview.getWidth(), resolution.preview.getHeight());
        if (resolution.picture != null) {
            parameters.setPictureSize(resolution.picture.getWidth(), resolution.picture.getHeight());
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        opened.setParameters(parameters);
        return opened;
    }

    /** The frame thread: the stand-in camera's picture is read again whenever its file name changes. */
    private void deliverFrames() {
        String shownPath = null;
        Bitmap frame = null;
        while (running) {
            String path = System.getProperty(IMAGE_PROPERTY, "");
            if (!path.equals(shownPath)) {
                shownPath = path;
                frame = path.isEmpty() ? null : BitmapFactory.decodeFile(path);
                if (frame == null && !path.isEmpty()) {
                    AppLogger.tree.debug("CameraSource: no image at %s", path);
                }
            }
            if (frame != null) {
                synchronized (processorLock) {
                    if (frameProcessor != null && running) {
                        try {
                            frameProcessor.process(frame, overlay);
                        } catch (RuntimeException e) {
                            AppLogger.tree.error(e, "CameraSource: frame processing failed.");
                        }
                    }
                }
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
