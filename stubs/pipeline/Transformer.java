// Stand-in for a library's one-method function (apply) under the copied name pipeline.Transformer.
package pipeline;

public interface Transformer {
    Object apply(Object value);
}
