// Stand-in for Play services' Objects.ToStringHelper (obfuscated v7.j_2): "Name{key=value, ...}".
package v7;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a name where Play services takes the object.
 */
public final class j_2 {
    private final String name;
    private final List<String> parts = new ArrayList<>();

    public j_2(String name) { this.name = name; }

    public j_2 a(String key, Object value) {
        parts.add(key + "=" + value);
        return this;
    }

    @Override
    public String toString() { return name + "{" + String.join(", ", parts) + "}"; }
}
