// Stand-in for RxJava 2's internal Functions under a copied name: the identity function and a constant function.
package functional;

public final class FunctionUtils {
    public static final functions.Converter IDENTITY = value -> value;

    /** Returns the same value whatever it is given. */
    public static final class ConstantFunction implements functions.Converter {
        public final Object value;

        public ConstantFunction(Object value) {
            this.value = value;
        }

        @Override
        public Object apply(Object ignored) {
            return value;
        }
    }

    private FunctionUtils() {}
}
