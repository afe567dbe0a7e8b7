package util;

import android.content.Context;
import android.speech.SpeechRecognizer;

/** What the device offers. */
public final class DeviceFeatures {
    private DeviceFeatures() {}

    /** Whether a speech recognizer is installed, for voice search. */
    public static boolean hasSpeechRecognizer(Context context) {
        return context != null && SpeechRecognizer.isRecognitionAvailable(context);
    }
}
