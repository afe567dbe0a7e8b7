// Stand-in for Firebase Encoders' EncodingException.
package app.encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) { super(message); }

    public EncodingException(String message, Exception cause) { super(message, cause); }
}
