// Stand-in for one of ML Kit's log event messages (encoded by the copied TraceEncoder).
package app.codec;

public final class Trace {}
