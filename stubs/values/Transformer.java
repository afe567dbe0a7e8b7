// Stand-in for a library's one-method function (apply) under the copied name values.Transformer.
package values;

public interface Transformer {
    Object apply(Object value);
}
