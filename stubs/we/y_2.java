// Stand-in for protobuf-lite's GeneratedMessageLite (obfuscated; a_2 = Builder: b the message, s copyOnWrite, q build).
package we;

public class y_2 {
    public static class a_2 {
        public y_2 b;

        public a_2(y_2 message) {
            b = message;
        }

        /** copyOnWrite(): the stand-in edits its one message in place. */
        public void s() {
        }

        /** build() */
        public y_2 q() {
            return b;
        }
    }
}
