// Stand-in for a library's value holder under the copied name values.Holder: getValue unwraps it.
package values;

public class Holder<T> {
    public T value;

    public Holder() {
    }

    public Holder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
