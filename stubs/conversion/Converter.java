// Stand-in for a library's one-method function (apply) under the copied name conversion.Converter.
package conversion;

public interface Converter {
    Object apply(Object value);
}
