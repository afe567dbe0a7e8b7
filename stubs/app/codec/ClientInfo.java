// Stand-in for one of ML Kit's log event messages (encoded by the copied ClientInfoEncoder).
package app.codec;

public final class ClientInfo {}
