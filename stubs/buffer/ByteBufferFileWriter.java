// Stand-in for Glide's ByteBufferUtil: writes a buffer to a file; Slice = SafeArray (an array with offset and limit).
package buffer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Writes the buffer from position 0, syncs it to disk and rewinds it even when writing fails.
 */
public final class ByteBufferFileWriter {
  public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

  private ByteBufferFileWriter() {}

  public static void writeToFile(ByteBuffer buffer, File file) throws IOException {
    buffer.position(0);
    try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileChannel channel = raf.getChannel()) {
      channel.write(buffer);
      channel.force(false);
    } finally {
      buffer.position(0);
    }
  }

  public static final class Slice {
    public final byte[] data;
    public final int offset;
    public final int limit;

    public Slice(byte[] data, int offset, int limit) {
      this.data = data;
      this.offset = offset;
      this.limit = limit;
    }
  }
}
