// Stand-in for datatransport's Encoding under its obfuscated name (one type with transport.PayloadEncoding and its other names; a = the name).
package l5;

public final class b_2 extends values.Format {
    public final String a;

    public b_2(String name) {
        super(name);
        this.a = name;
    }
}
