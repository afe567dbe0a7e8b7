// Stand-in for one of ML Kit's log event messages (encoded by the copied RequestDataEncoder).
package app.codec;

public final class RequestData {}
