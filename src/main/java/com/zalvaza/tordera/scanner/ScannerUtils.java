package com.zalvaza.tordera.scanner;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera sizes for the scanner: each preview size the camera offers, paired with the largest
 * picture size of the same aspect ratio (none when no picture size matches).
 */
public final class ScannerUtils {
    private static final float ASPECT_RATIO_TOLERANCE = 0.01f;

    private ScannerUtils() {
    }

    public static List<Resolution> getSupportedResolutions(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> previews = parameters.getSupportedPreviewSizes();
        List<Camera.Size> pictures = parameters.getSupportedPictureSizes();
        List<Resolution> resolutions = new ArrayList<>();
        if (previews == null) {
            return resolutions;
        }
        for (Camera.Size preview : previews) {
            float ratio = (float) preview.width / preview.height;
            Camera.Size picture = null;
            if (pictures != null) {
                for (Camera.Size candidate : pictures) {
                    float candidateRatio = (float) candidate.width / candidate.height;
                    if (Math.abs(ratio - candidateRatio) < ASPECT_RATIO_TOLERANCE
                            && (picture == null || candidate.width > picture.width)) {
                        picture = candidate;
                    }
                }
            }
            resolutions.add(new Resolution(new w6.a_2(preview.width, preview.height),
                    picture == null ? null : new w6.a_2(picture.width, picture.height)));
        }
        return resolutions;
    }

    /** The resolution whose preview is closest to width x height, or null if the camera lists none. */
    public static Resolution findBestResolution(Camera camera, int width, int height) {
        Resolution best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Resolution resolution : getSupportedResolutions(camera)) {
            int diff = Math.abs(resolution.preview.getWidth() - width)
                    + Math.abs(resolution.preview.getHeight() - height);
            if (diff < bestDiff) {
                best = resolution;
                bestDiff = diff;
            }
        }
        return best;
    }

    /** A preview size and the picture size that goes with it (may be null). */
    public static class Resolution {
        public final w6.a_2 preview;
        public final w6.a_2 picture;

        public Resolution(w6.a_2 preview, w6.a_2 picture) {
            this.preview = preview;
            this.picture = picture;
        }
    }
}
