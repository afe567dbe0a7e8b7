// Stand-in for datatransport's EncodedPayload (obfuscated name): a = encoding, b = bytes.
package o5;

public final class e_2 {
    public final l5.b_2 a;
    public final byte[] b;

    public e_2(l5.b_2 encoding, byte[] bytes) {
        if (encoding == null) throw new NullPointerException("encoding is null");
        if (bytes == null) throw new NullPointerException("bytes is null");
        this.a = encoding;
        this.b = bytes;
    }
}
