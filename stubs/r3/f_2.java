// Stand-in for Glide's Encoder under its R8 name r3.f_2.
package r3;

public interface f_2<T> {
}
