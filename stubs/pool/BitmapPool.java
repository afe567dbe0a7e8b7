// Stand-in for Glide's BitmapPool (only its type is used).
package pool;

public interface BitmapPool {
}
