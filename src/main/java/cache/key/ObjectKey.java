package cache.key;

import java.security.MessageDigest;

import cache.CacheKey;

/**
 * A basic implementation of {@link CacheKey} that tracks any object that has a valid
 * {@link Object#toString()} method. Generally that means {@link String}s but there are some
 * other simple classes that can be used equivalently.
 */
public final class ObjectKey implements CacheKey {
	/**
	 * Never null, because the constructor rejects null.
	 */
	public final Object value;

  public ObjectKey(Object object) {
    if (object == null) {
      throw new NullPointerException("Argument must not be null");
    }

    this.value = object;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Digests toString while equality uses equals, so toString must stay stable for keys that are
    // equal.
    messageDigest.update(value.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      // Only another ObjectKey can match, and only when the wrapped values are equal.
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + value + '}';
  }
}
