// Stand-in for Firebase Encoders' FieldDescriptor under the name datatransport's copied encoders use (one type with app.encoders.FieldDescriptor).
package serial;

import app.encoders.FieldDescriptor;

public final class FieldKey extends FieldDescriptor {
    private FieldKey(String name) { super(name); }

    public static FieldKey of(String name) { return new FieldKey(name); }
}
