// Stand-in for protobuf's ByteString (obfuscated; as Firestore's resume tokens use it).
package we;

public class i_2 {
    public static final i_2 EMPTY = new i_2(new byte[0]);

    private final byte[] bytes;

    public i_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public boolean isEmpty() {
        return bytes.length == 0;
    }
}
