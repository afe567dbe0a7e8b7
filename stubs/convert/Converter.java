// Stand-in for a library's one-method function (apply) under the copied name convert.Converter.
package convert;

public interface Converter {
    Object apply(Object value);
}
