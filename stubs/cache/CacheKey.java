// Stand-in for Glide's Key: identifies cached data by what it adds to a digest.
package cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {
  Charset CHARSET = Charset.forName("UTF-8");

  void updateDigest(MessageDigest messageDigest);
}
