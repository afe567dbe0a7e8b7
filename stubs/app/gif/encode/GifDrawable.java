// Stand-in for Glide's GifDrawable: a GIF's bytes (state.frameLoader.decoder.getData()) shown as its first frame.
package app.gif.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;

public class GifDrawable extends Drawable {
  public final GifState state;
  public final Bitmap firstFrame;
  public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

  public GifDrawable(ByteBuffer data, Bitmap firstFrame) {
    this.state = new GifState(new FrameLoader(new Decoder(data)));
    this.firstFrame = firstFrame;
  }

  public Bitmap getFirstFrame() {
    return firstFrame;
  }

  @Override
  public void draw(Canvas canvas) {
    // Always draws the first frame, so the image never animates; Glide's GifDrawable draws the
    // frame loader's current frame and moves on through the GIF.
    canvas.drawBitmap(firstFrame, null, getBounds(), paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSPARENT;
  }

  public static final class GifState {
    public final FrameLoader frameLoader;

    GifState(FrameLoader frameLoader) {
      this.frameLoader = frameLoader;
    }
  }

  public static final class FrameLoader {
    public final Decoder decoder;

    FrameLoader(Decoder decoder) {
      this.decoder = decoder;
    }
  }

  public static final class Decoder {
    private final ByteBuffer data;

    Decoder(ByteBuffer data) {
      this.data = data;
    }

    public ByteBuffer getData() {
      return data;
    }
  }
}
