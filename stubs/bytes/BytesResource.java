// Stand-in for Glide's BytesResource: a byte array as a resource.
package bytes;

import engine.Resource;

public class BytesResource implements Resource<byte[]> {
  public final byte[] bytes;

  public BytesResource(byte[] bytes) {
    if (bytes == null) {
      throw new NullPointerException("Argument must not be null");
    }
    this.bytes = bytes;
  }

  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public int getSize() {
    return bytes.length;
  }

  @Override
  public void recycle() {
  }
}
