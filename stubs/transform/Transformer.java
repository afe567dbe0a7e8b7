// Stand-in for a library's one-method function (apply) under the copied name transform.Transformer.
package transform;

public interface Transformer {
    Object apply(Object value);
}
