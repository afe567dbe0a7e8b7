// Stand-in for ML Kit's BarcodeScanner client: process(image) decodes with ZXing core (all formats) into barcode.ScannedCode.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import barcode.ScannedCode;

/**
 * The image is decoded on the calling thread and the task returned is already complete; its
 * listeners run on the main thread as usual. An image with no code gives an empty list, as ML Kit
 * does; only a closed client or an unreadable image fails the task.
 */
public class BarcodeScanner {
    private volatile boolean closed;

    BarcodeScanner() {
    }

    public n8.v_2<List<ScannedCode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        try {
            return Tasks.forResult(decode(image.getBitmapInternal()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public void close() {
        closed = true;
    }

    private static List<ScannedCode> decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // A transparent pixel is the paper: white.
            if ((pixels[i] >>> 24) < 0x80) {
                pixels[i] = 0xFFFFFFFF;
            }
        }
        RGBLuminanceSource luminance = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        List<ScannedCode> codes = new ArrayList<>();
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(luminance)));
        } catch (ReaderException e) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(luminance)));
            } catch (ReaderException nothing) {
                // no code in this image
            }
        }
        if (result != null) {
            codes.add(new ScannedCode(result));
        }
        return codes;
    }
}
