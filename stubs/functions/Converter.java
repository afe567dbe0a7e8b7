// Stand-in for a library's single-method function (apply).
package functions;

public interface Converter {
    Object apply(Object value);
}
