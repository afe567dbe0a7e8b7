// Stand-in for Glide's Downsampler, as far as its byte-array allocator type.
package decoder;

public final class Downsampler {
  private Downsampler() {}

  public interface ByteArrayAllocator {
    byte[] getByteArray(int size);
  }
}
