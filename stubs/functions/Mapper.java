// Stand-in for a library's single-method mapping callback.
package functions;

public interface Mapper {
    Object apply(Object value);
}
