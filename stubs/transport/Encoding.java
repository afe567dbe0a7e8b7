// Stand-in for datatransport's Encoding under another copied name (one type with transport.PayloadEncoding).
package transport;

public class Encoding extends PayloadEncoding {
    public Encoding(String name) { super(name); }
}
