// Stand-in for Glide's MultiClassKey under its R8 name o4.i_2: the classes of a load path, as a map key.
package o4;

public final class i_2 {
}
