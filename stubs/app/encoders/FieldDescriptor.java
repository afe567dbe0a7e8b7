// Stand-in for Firebase Encoders' FieldDescriptor (twin: serial.FieldKey): a field's name.
package app.encoders;

public class FieldDescriptor {
    private final String name;

    protected FieldDescriptor(String name) { this.name = name; }

    public static FieldDescriptor of(String name) { return new FieldDescriptor(name); }

    public String getName() { return name; }

    /**
     * Equality uses only the name; Firebase's FieldDescriptor also compares its annotation
     * properties.
     */
    @Override public boolean equals(Object o) { return o instanceof FieldDescriptor && name.equals(((FieldDescriptor) o).name); }

    @Override public int hashCode() { return name.hashCode(); }

    @Override public String toString() { return "FieldDescriptor{name=" + name + "}"; }
}
