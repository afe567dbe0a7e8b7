// Stand-in for protobuf's ByteString, readable twin of we.i_2 (as Firestore's Blob holds it): immutable bytes.
package bytes;

public class ByteData extends we.i_2 {
    public static final ByteData EMPTY = new ByteData(new byte[0]);

    private final byte[] bytes;

    private ByteData(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    public static ByteData copyFrom(byte[] bytes, int offset, int size) {
        byte[] copy = new byte[size];
        System.arraycopy(bytes, offset, copy, 0, size);
        return new ByteData(copy);
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
