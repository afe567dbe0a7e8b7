// Stand-in for Firebase In-App Messaging's campaign content proto: its payload kind.
package messaging;

public class ChatMessage {
    public enum Kind {
        BANNER, MODAL, IMAGE_ONLY, CARD, UNSUPPORTED
    }

    public static class Payload {
        public Kind kind = Kind.UNSUPPORTED;

        public Kind getKind() {
            return kind;
        }
    }

    public final Payload payload = new Payload();

    public Payload getPayload() {
        return payload;
    }
}
