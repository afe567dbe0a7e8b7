package vision;

import android.graphics.Bitmap;

import com.zalvaza.tordera.scanner.GraphicOverlay;

/**
 * Takes the camera's frames. The camera source calls process under its processor lock, on its
 * own thread, and stop when the processor is replaced or the source is released.
 */
public interface FrameProcessor {
    void process(Bitmap frame, GraphicOverlay overlay);

    void stop();
}
