// Stand-in for datatransport's Encoding under another copied name (one type with transport.PayloadEncoding).
package datatransport;

public class Encoding extends transport.Encoding {
    public Encoding(String name) { super(name); }
}
