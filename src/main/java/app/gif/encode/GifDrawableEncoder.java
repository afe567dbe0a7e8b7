/*
 * Writes a GIF resource's original bytes to a file and supplies static null-check helpers. The
 * helpers throw NullPointerException with a stack trace that starts at the caller. encode unwraps
 * the resource to a GifDrawable and reads the byte buffer held by its frame loader's decoder. It
 * writes that buffer to the file through a read-only view. An IOException is logged when warnings
 * are loggable for the tag, and encode then returns false.
 */
package app.gif.encode;

import provider.Component;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import buffer.ByteBufferFileWriter;
import com.bumptech.glide.load.EncodeStrategy;
import encoder.EncodeOptions;
import encoder.ResourceEncoder;
import resource.Resource;
import state.DecoderState;
import text.MessageFormatter;

public class GifDrawableEncoder implements ResourceEncoder, Component {
    private static final String TAG = "GifEncoder";

    /**
     * The int argument is ignored, and the encoder keeps no fields.
     */
    public GifDrawableEncoder(int i) {}

    /**
     * Throws with the message "<name> must not be null", for example "file must not be null",
     * after trimming this class's frames from the trace.
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            NullPointerException e = new NullPointerException(MessageFormatter.concat(name, " must not be null"));
            sanitizeStackTrace(e);
            throw e;
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            StackTraceElement element;
            // The message names the class and method of the first frame outside this class on the
            // calling thread's stack.
            NullPointerException e = new NullPointerException("Parameter specified as non-null is null: method "
                    + (element = sanitizeStackTrace(new Throwable()).getStackTrace()[0]).getClassName() + "."
                    + element.getMethodName() + ", parameter " + name);
            // The thrown exception is trimmed as well, so its own trace begins at the caller
            // rather than inside this class.
            sanitizeStackTrace(e);
            throw e;
        }
    }

    // Drops the frames up to and including the last one from this class.
    public static <T extends Throwable> T sanitizeStackTrace(T e) {
        // A class name match is used rather than a method name, so frames from any helper in this
        // class are dropped together.
        String name = GifDrawableEncoder.class.getName();
        StackTraceElement[] stackTrace = e.getStackTrace();
        int length = stackTrace.length;
        int lastIndex = -1;
        for (int i = 0; i < length; i++) {
            if (name.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // Example: with frames [checkParameterNotNull, Caller.run, Main.main], the last match is
        // at 0, so copying starts at 1 and keeps the caller onward. With no match, -1 becomes 0
        // and the whole trace is kept.
        lastIndex++;
        e.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex, length));
        return e;
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        // Expects data to be a Resource wrapping a GifDrawable; a ClassCastException is not caught
        // here.
        GifDrawable gifDrawable = (GifDrawable) ((Resource) data).get();
        boolean success = true;
        try {
            // asReadOnlyBuffer shares the bytes but has its own position and limit, so writing
            // does not move the decoder's buffer position.
            ByteBufferFileWriter.writeToFile(gifDrawable.state.frameLoader.decoder.getData().asReadOnlyBuffer(), file);
        } catch (IOException e) {
            if (Log.isLoggable(TAG, 5)) {
                Log.w(TAG, "Failed to encode GIF drawable data", e);
            }
            success = false;
        }
        return success;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(EncodeOptions options) {
        // SOURCE matches encode, which stores the undecoded source bytes rather than rendered
        // frames.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public Object createState() {
        // Each call gets a fresh DecoderState, so no state is shared between callers.
        return new DecoderState();
    }
}
