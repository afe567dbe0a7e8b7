/*
 * Compresses a bitmap resource to JPEG bytes at quality 100, wraps them in a byte resource and
 * recycles the input.
 */
package app.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import engine.Resource;

import bytes.BytesResource;

import options.EncodeOptions;

/**
 * A {@link ResourceTranscoder} that encodes {@link Bitmap}s to bytes using {@link
 * Bitmap.CompressFormat#JPEG}.
 */
public class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {

  public final int quality;
  public final Bitmap.CompressFormat format;

  public BitmapJpegEncoder() {
    this.format = Bitmap.CompressFormat.JPEG;
    this.quality = 100;
  }

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> resource, EncodeOptions options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    Bitmap bitmap = resource.get();
    // 100 is the top of the 0–100 quality scale; the options argument is not consulted.
    bitmap.compress(format, quality, os);
    // The source resource is recycled once compression is done, so callers must not use its bitmap
    // afterwards.
    resource.recycle();
    return new BytesResource(os.toByteArray());
  }
}
