// Stand-in for datatransport's Encoding (obfuscated twin: l5.b_2): the name of a payload format ("json", "proto").
package transport;

public class PayloadEncoding {
    private final String name;

    public PayloadEncoding(String name) {
        if (name == null) throw new NullPointerException("name is null");
        this.name = name;
    }

    public static PayloadEncoding of(String name) { return new PayloadEncoding(name); }

    public String getName() { return name; }

    @Override public boolean equals(Object o) { return o instanceof PayloadEncoding && name.equals(((PayloadEncoding) o).name); }

    @Override public int hashCode() { return name.hashCode() ^ 1000003; }

    @Override public String toString() { return "Encoding{name=\"" + name + "\"}"; }
}
