// Stand-in for datatransport's Encoding under another copied name (one type with transport.PayloadEncoding).
package values;

public class Format extends datatransport.Encoding {
    public Format(String name) { super(name); }
}
