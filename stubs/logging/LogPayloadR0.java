// Stand-in for one of ML Kit's log event messages (the one ProtoEncoderR0 encodes).
package logging;

public final class LogPayloadR0 {}
