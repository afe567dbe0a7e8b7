// Stand-in for Firebase Analytics' measurement script array value.
package u7;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArrayValue implements ScriptValue {
    private final List<ScriptValue> elements = new ArrayList<>();

    public ArrayValue(List<ScriptValue> elements) {
        this.elements.addAll(elements);
    }

    public Iterator<Integer> indexIterator() {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            indexes.add(i);
        }
        return indexes.iterator();
    }

    public ScriptValue get(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : UNDEFINED;
    }
}
