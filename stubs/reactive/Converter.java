// Stand-in for RxJava 2's Function under the copied name reactive.Converter.
package reactive;

public interface Converter {
    Object apply(Object value);
}
