// Stand-in for Glide's ArrayPool: reuses arrays.
package pool;

public interface ArrayPool {
  <T> T get(int size, Class<T> arrayClass);
}
