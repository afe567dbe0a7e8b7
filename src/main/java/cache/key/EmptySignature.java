package cache.key;

import java.security.MessageDigest;

import cache.CacheKey;

/**
 * An empty key that never changes the message digest.
 *
 * <p>This key always produces the same hash when passed in to
 * {@link CacheKey#updateDigest(MessageDigest)}
 *
 * <p> This is class is a singleton. </p>
 */
public final class EmptySignature implements CacheKey {

  /**
   * Shared instance to use wherever an empty key is needed.
   */
  public static final EmptySignature EMPTY = new EmptySignature();

  // Intentionally do nothing with the message digest.
  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
