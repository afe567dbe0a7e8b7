// Stand-in for Glide's ResourceEncoder: writes a resource to a disk cache file.
package encoder;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public interface ResourceEncoder extends r3.f_2<Object> {
  boolean encode(Object data, File file, EncodeOptions options);

  EncodeStrategy getEncodeStrategy(EncodeOptions options);
}
